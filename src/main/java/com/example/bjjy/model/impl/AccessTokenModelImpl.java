/*
 * Asks the server for an access token for a given id with a POST request. It passes the token
 * string to an OnLoadListener. Without a network connection it calls networkError and returns, and
 * HTTP failures go to onError unchanged.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.AccessTokenLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenModelImpl implements AccessTokenLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, int id) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        Map<String,String> params = new HashMap<>();
        // The int is sent as its decimal text, so an id of 42 becomes "42".
        params.put("id",id+"");
        OkHttp.post(context, ApiUtil.ACCESS_TOKEN, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // getJSONObject throws JSONException when "data" is missing or not an object,
                    // and this catch reports it to the listener.
                    String data = result.getJSONObject("data").optString("access_token");
                    // If "data" exists but has no access_token, optString yields an empty string.
                    // onSuccess then receives that empty string, not an error.
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures reach the listener as this fixed message rather than the
                    // exception text.
                    listener.onError("服务器连接异常");
                }
            }
        });
    }
}
