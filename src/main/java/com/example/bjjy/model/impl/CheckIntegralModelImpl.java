/*
 * Asks the server for the user's integral figures, given an old price, a coupon reduction and a
 * switch flag, and delivers them as a UserIntegralBean. After a connectivity check, load sends the
 * three values as GET parameters. The callback forwards transport failures to onError. On a reply
 * it deserializes the "data" member with Gson before calling onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CheckIntegralLoadModel;
import com.example.bjjy.model.entity.UserIntegralBean;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckIntegralModelImpl implements CheckIntegralLoadModel {
    @Override
    public void load(final OnLoadListener<UserIntegralBean> listener, String oldPrice, String couponMinus, int isSwitch) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // oldPrice and couponMinus pass through as given, so the server sees exactly the text the
        // caller formatted; isSwitch is turned into its decimal string, e.g. 1 becomes "1".
        params.put("old_price", "" + oldPrice);
        params.put("coupon_minus", "" + couponMinus);
        params.put("is_switch", "" + isSwitch);

        OkHttp.get(context, ApiUtil.CHECK_INTEGRAL, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    String data = json.optString("data");
                    UserIntegralBean bean = new Gson().fromJson(data, UserIntegralBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
