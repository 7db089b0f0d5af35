/*
 * Fetches card details from the MY_CARD endpoint as a VipBean. load checks connectivity and sends
 * a GET with no parameters. The callback maps the data member of the reply to the bean for
 * onSuccess, and transport failures go to onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.MyVipLoadModel;
import com.example.bjjy.model.entity.VipBean;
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

public class MyVipModelImpl implements MyVipLoadModel {
    @Override
    public void load(final OnLoadListener<VipBean> listener) {
        final Context context = MyApplication.getContext();
        // When offline, networkError is reported and no request is made.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // The map stays empty, so the request carries no query values from this method.
        Map<String, String> params = new HashMap<>();
        OkHttp.get(context, ApiUtil.MY_CARD, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // The data member is passed to Gson as text and mapped onto VipBean in one
                    // call.
                    VipBean vipBean = new Gson().fromJson(new JSONObject(jsonString).optString("data"), VipBean.class);
                    listener.onSuccess(vipBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
