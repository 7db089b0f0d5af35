/*
 * Exchanges a code for a session at the LOGIN endpoint. load checks connectivity and posts the
 * code. On reply it reads jwt_token and uname from data, stores both with PrefUtil, and then
 * reports a fixed success string. Errors from the transport, or from a reply without a data
 * object, go to onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.LoginLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.example.bjjy.util.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModelImpl implements LoginLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String code) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String,String> params = new HashMap<>();
        // The code is the only parameter and is added unchanged.
        params.put("code",code);
        // Sent as a POST, so the code goes in the request body parameters.
        OkHttp.post(context, ApiUtil.LOGIN, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // getJSONObject throws when data is absent, sending control to the catch block
                    // before anything is stored.
                    String token = new JSONObject(jsonString).getJSONObject("data").optString("jwt_token");
                    String uname = new JSONObject(jsonString).optJSONObject("data").optString("uname");
                    // Both values are saved before onSuccess, so a listener reacting to success
                    // can read them back from PrefUtil. optString yields a value even for an
                    // absent key, so both setters run whenever data is an object.
                    PrefUtil.setToken(context,token);
                    PrefUtil.setUname(context,uname);
                    listener.onSuccess("登录成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("服务器连接异常");
                }
            }
        });
    }
}
