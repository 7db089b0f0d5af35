/*
 * Asks the server for the state of one order and hands the raw "data" member of the reply, as
 * text, to the listener. Without a network connection, networkError is reported before any request
 * is made. Transport failures pass their message to onError, and a parsed reply goes to onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.OrderStateLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStateModelImpl implements OrderStateLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String orderSn) {
        Context context = MyApplication.getContext();
        // The check runs first so no request is queued while offline, and the early return means
        // networkError is the only callback in that case.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> data = new HashMap<>();
        // Concatenating with an empty string sends a null orderSn as the text null.
        data.put("order_sn", orderSn + "");

        OkHttp.get(context, ApiUtil.ORDER_STATE, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns the member as text even when it is a JSON object, so the
                    // listener receives JSON it must parse itself. A missing member gives an empty
                    // string.
                    String data = jsonObject.optString("data");
                    listener.onSuccess(data);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
