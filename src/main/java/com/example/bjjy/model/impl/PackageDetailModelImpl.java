/*
 * Fetches the detail record of one package by its numeric id and turns the "data" member of the
 * reply into a PackageDetailBean for the listener. Being offline is reported through networkError
 * before any request. Transport failures pass their message to onError, and a parsed reply ends in
 * onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.PackageDetailLoadModel;
import com.example.bjjy.model.entity.PackageDetailBean;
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

public class PackageDetailModelImpl implements PackageDetailLoadModel {
    @Override
    public void load(final OnLoadListener<PackageDetailBean> listener, int packageId) {

        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> data = new HashMap<>();
        // The int id is sent as decimal text, for example 42 becomes "42", because the parameter
        // map holds only strings.
        data.put("id", packageId + "");

        OkHttp.get(context, ApiUtil.PACKAGE_DETAIL, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                try {
                    // The reply is handled in two steps: org.json extracts "data" back into a JSON
                    // string, and Gson then maps that string onto the bean's fields.
                    String data = new JSONObject(result).optString("data");
                    PackageDetailBean packageDetailBean = gson.fromJson(data, PackageDetailBean.class);
                    listener.onSuccess(packageDetailBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
