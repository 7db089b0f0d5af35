/*
 * Asks the server for an app audit status with a GET request that sends type "android". It passes
 * the "data" field to an OnLoadListener as a string. Without a network connection it calls
 * networkError and returns.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.AppAuditLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAuditModelImpl implements AppAuditLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("type","android");
        OkHttp.get(context, ApiUtil.APP_AUDIT, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);

            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // optString returns an empty string when "data" is absent. For a number or an
                    // object it returns that value's string form, so 1 arrives as "1".
                    String data = result.optString("data");
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
