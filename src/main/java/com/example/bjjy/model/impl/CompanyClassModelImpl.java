/*
 * Loads a list of classes with no request parameters and delivers it as List<ClassBean>. load
 * checks the network and sends a GET with an empty parameter map. The callback either forwards the
 * failure text or reads "data.list" and maps it with Gson. A reply whose JSON cannot be parsed is
 * reported to onError with a fixed message.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CompanyClassLoadModel;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyClassModelImpl implements CompanyClassLoadModel {
    @Override
    public void load(final OnLoadListener<List<ClassBean>> listener) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        // The map is empty but still passed, since OkHttp.get takes a parameter map on each call.
        HashMap<String, String> params = new HashMap<>();

        OkHttp.get(context, ApiUtil.COMPANY_CLASS, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // A missing or non-object "data" makes getJSONObject throw a JSONException,
                    // which the catch reports to the listener.
                    String data = json.getJSONObject("data").optString("list");
                    // Gson needs the TypeToken to know the element type; with a bare List.class it
                    // would not produce ClassBean elements.
                    List<ClassBean> classBeans = new Gson().fromJson(data, new TypeToken<List<ClassBean>>() {
                    }.getType());
                    listener.onSuccess(classBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("服务器连接异常");
                }

            }
        });
    }


}
