/*
 * Submits a new account with a phone number and password and tells the listener the outcome. Being
 * offline goes to networkError and transport failures go to onError. Any reply that reaches
 * onResponse counts as success.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.RegisterLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

public class RegsiterModelImpl implements RegisterLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String phone, String psd) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("uname", phone);
        data.put("password", psd);
        // The same password is sent as both password and repassword, so the two values always
        // match.
        data.put("repassword", psd);
        OkHttp.post(context, ApiUtil.REGISTER, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {
                // The body is not read, and a fixed success message is delivered whatever the
                // reply contains.
                listener.onSuccess("注册成功");
            }
        });
    }
}
