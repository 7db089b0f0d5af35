/*
 * Sends a sign-in request with no parameters and returns the server's "data" member as a
 * SignInBean. The GET is given an empty parameter map. Being offline goes to networkError,
 * transport failures go to onError, and a parsed reply goes to onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.SignLoadModel;
import com.example.bjjy.model.entity.SignInBean;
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

public class SignModelImpl implements SignLoadModel {
    @Override
    public void load(final OnLoadListener<SignInBean> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }


        // The map stays empty because this request needs no query values.
        Map<String, String> data = new HashMap<>();

        OkHttp.get(context, ApiUtil.SIGN, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    String data = new JSONObject(result).optString("data");
                    // Gson builds the bean from the JSON text of "data", using a Gson instance
                    // created for this reply alone.
                    SignInBean signInBean = gson.fromJson(data, SignInBean.class);
                    listener.onSuccess(signInBean);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
