/*
 * Logs in with a user name and password by POST, stores the returned jwt_token through PrefUtil,
 * and then tells the listener the login succeeded. Without a network connection it calls
 * networkError and returns. HTTP failures go to onError with the callback's message.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.AuditLoginLoadModel;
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

public class AuditLoginModelImpl implements AuditLoginLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String uname, String pwd) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        Map<String,String> params = new HashMap<>();
        // Both credentials are sent as given in the POST parameters, under the keys uname and
        // password.
        params.put("uname",uname);
        params.put("password",pwd);
        OkHttp.post(context, ApiUtil.APP_LOGIN, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // Without a "data" object this throws JSONException before the token is
                    // stored; a missing jwt_token saves an empty string.
                    String token = result.getJSONObject("data").optString("jwt_token");
                    // The token is stored before onSuccess runs, so code reacting to the success
                    // callback can already read it from PrefUtil.
                    PrefUtil.setToken(context,token);
                    // The success text is fixed and does not come from the server response.
                    listener.onSuccess("登录成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures, including a missing "data" object, reach the listener as
                    // this fixed message.
                    listener.onError("服务器连接异常");
                }
            }
        });
    }
}
