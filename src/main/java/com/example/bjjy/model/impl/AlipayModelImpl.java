/*
 * Requests a payment link for an existing order number with a POST request. It passes the link
 * string from data.url to an OnLoadListener. Without a network connection it calls networkError
 * and returns. HTTP failures go to onError with the callback's own message.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.AlipayLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayModelImpl implements AlipayLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String order_sn) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        Map<String,String> params = new HashMap<>();
        // order_sn is passed through as given. It should be the order number returned after an
        // order is created.
        params.put("order_sn",order_sn);
        OkHttp.post(context, ApiUtil.ALIPAY, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                // The failure text from OkCallback is forwarded unchanged.
                listener.onError(e);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // A missing "url" gives an empty string to onSuccess; a missing "data" object
                    // throws JSONException instead.
                    String data = result.getJSONObject("data").optString("url");
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures are reported with this fixed message instead of the exception
                    // text.
                    listener.onError("服务器连接异常");
                }
            }
        });
    }
}
