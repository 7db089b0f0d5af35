/*
 * Binds or unbinds a phone number using the same phone and code parameters for both actions. The
 * status argument selects the endpoint and the HTTP method. Either way, the response's "data"
 * field goes to the listener as a string. Without a network connection it calls networkError
 * before any request is built.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.BindPhoneLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneModelImpl implements BindPhoneLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String tel, String code, int status) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        Map<String,String> params = new HashMap<>();
        // Both branches send the same two parameters, so unbinding also needs the phone number and
        // the code.
        params.put("phone",tel);
        params.put("code",code);
        // Only status 1 binds, through a GET to BIND_PHONE. Any other value, such as 0 or 2,
        // unbinds through a POST to UNBIND_PHONE.
        if (status == 1){
            OkHttp.get(context, ApiUtil.BIND_PHONE, params, new OkCallback() {
                @Override
                public void onFailure(String e) {
                    listener.onError(e);
                }

                @Override
                public void onResponse(String json) {
                    try {
                        JSONObject result = new JSONObject(json);
                        // A missing "data" gives an empty string to onSuccess rather than an
                        // error.
                        String data = result.optString("data");
                        listener.onSuccess(data);
                    } catch (JSONException e) {
                        // Only logged in both branches. A body that is not a JSON object produces
                        // no listener callback.
                        e.printStackTrace();
                    }
                }
            });
        }else {
            // The unbind branch uses POST while the bind branch uses GET. The two response
            // handlers are otherwise identical.
            OkHttp.post(context, ApiUtil.UNBIND_PHONE, params, new OkCallback() {
                @Override
                public void onFailure(String e) {
                    listener.onError(e);
                }

                @Override
                public void onResponse(String json) {
                    try {
                        JSONObject result = new JSONObject(json);
                        String data = result.optString("data");
                        listener.onSuccess(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
