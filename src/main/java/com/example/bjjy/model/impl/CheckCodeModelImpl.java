/*
 * Sends a discount-code check to the server and hands the parsed result to a listener. load first
 * checks connectivity, then builds GET query parameters from its arguments. The anonymous
 * OkCallback routes a transport failure to onError. On a reply it turns the body's "data" field
 * into a DiscountCodeBean with Gson and passes it to onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CheckCodeLoadModel;
import com.example.bjjy.model.entity.DiscountCodeBean;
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

public class CheckCodeModelImpl implements CheckCodeLoadModel {
    @Override
    public void load(final OnLoadListener<DiscountCodeBean> listener, String orderType, int isSwitch, int itemId, String couponCode, String price) {

        final Context context = MyApplication.getContext();

        // When no network is reported the request is never sent; networkError is the only callback
        // and the method returns at once.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Each value is concatenated onto an empty string so all five entries are strings; a null
        // String argument becomes the text "null" rather than leaving the key out.
        params.put("order_type", "" + orderType);
        params.put("is_switch", "" + isSwitch);
        params.put("item_id", "" + itemId);
        params.put("coupon_code", "" + couponCode);
        params.put("price", "" + price);

        OkHttp.get(context, ApiUtil.CHECK_CODE, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    String data = json.optString("data");
                    DiscountCodeBean bean = new Gson().fromJson(data, DiscountCodeBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
