/*
 * Requests a code for a phone number and passes the reply's "data" text to the listener. load
 * checks connectivity and sends phone as the only GET parameter. The callback forwards transport
 * failures to onError, or reads "data" as a string on success.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.GetCodeLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeModelImpl implements GetCodeLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String phone) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // phone goes in unconverted, unlike the "" + value pattern used for other parameters, so
        // the exact caller string is sent.
        params.put("phone", phone);

        OkHttp.get(context, ApiUtil.GET_CODE, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String message = json.optString("data");
                    listener.onSuccess(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
