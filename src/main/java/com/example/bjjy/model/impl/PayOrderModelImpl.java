/*
 * Loads the pre-payment summary for one item of a given order type and delivers it as a
 * PayOrderInfoBean. A network check runs first and reports through networkError. Otherwise a GET
 * carries item_id and order_type, failures reach onError, and Gson maps the reply's "data" member
 * for onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.PayOrderInfoLoadModel;
import com.example.bjjy.model.entity.PayOrderInfoBean;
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

public class PayOrderModelImpl implements PayOrderInfoLoadModel {
    @Override
    public void load(final OnLoadListener<PayOrderInfoBean> listener, int itemId, String orderType) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> data = new HashMap<>();
        // itemId is turned into decimal text, while orderType is put in as given, so a null value
        // stays null in the map.
        data.put("item_id", itemId + "");
        data.put("order_type", orderType);
        OkHttp.get(context, ApiUtil.PAY_ORDER_INFO, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {

                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                try {
                    String data = new JSONObject(result).optString("data");
                    // Gson maps the JSON text of "data" onto PayOrderInfoBean by matching its
                    // member names to the bean's field names.
                    PayOrderInfoBean payOrderInfoBean = gson.fromJson(data, PayOrderInfoBean.class);

                    listener.onSuccess(payOrderInfoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
