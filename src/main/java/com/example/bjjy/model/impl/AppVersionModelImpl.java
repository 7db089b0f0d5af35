/*
 * Fetches the latest app version details with a parameterless GET request and maps "data" to an
 * AppVersionBean for an OnLoadListener. Without a network connection it calls networkError and
 * returns.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.AppVersionLoadModel;
import com.example.bjjy.model.entity.AppVersionBean;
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

public class AppVersionModelImpl implements AppVersionLoadModel {
    @Override
    public void load(final OnLoadListener<AppVersionBean> listener) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        // An empty map, so the GET request carries no query parameters.
        Map<String,String> params = new HashMap();
        OkHttp.get(context, ApiUtil.APP_VERSION, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // A missing "data" becomes an empty string, which Gson turns into null. A
                    // non-null listener result therefore depends on the server including "data".
                    AppVersionBean bean = new Gson().fromJson(result.optString("data"),AppVersionBean.class);
                    listener.onSuccess(bean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
