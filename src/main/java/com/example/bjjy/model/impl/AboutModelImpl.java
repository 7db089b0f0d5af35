/*
 * Fetches the app's "about" information from the server with a GET request that sends no
 * parameters. It hands the result to an OnLoadListener as an AboutBean. When no network is
 * available, it calls networkError and sends no request.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.AboutLoadModel;
import com.example.bjjy.model.entity.AboutBean;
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

public class AboutModelImpl implements AboutLoadModel {
    @Override
    public void load(final OnLoadListener<AboutBean> listener) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        // The map stays empty, so the GET request carries no query parameters.
        Map<String,String> params = new HashMap();
        OkHttp.get(context, ApiUtil.ABOUT, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // If "data" is missing, optString yields an empty string, and Gson returns
                    // null for empty input. In that case onSuccess receives null.
                    AboutBean bean = new Gson().fromJson(result.optString("data"),AboutBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
