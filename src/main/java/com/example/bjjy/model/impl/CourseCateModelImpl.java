/*
 * Loads the list of course categories and hands it to the listener as List<ClassCateBean>. load
 * checks the network and sends a GET with no parameters. The callback forwards failure text to
 * onError or maps the reply's "data" member with Gson.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CourseCateLoadModel;
import com.example.bjjy.model.entity.ClassCateBean;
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

public class CourseCateModelImpl implements CourseCateLoadModel {
    @Override
    public void load(final OnLoadListener<List<ClassCateBean>> listener) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        OkHttp.get(context, ApiUtil.COURSE_CATE, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // Here "data" itself is the array, unlike the list replies read from
                    // "data.list" elsewhere; optString returns it as JSON text for Gson.
                    String data = json.optString("data");
                    // The TypeToken keeps the element type so Gson builds ClassCateBean objects
                    // instead of generic maps.
                    List<ClassCateBean> classCateBeans = new Gson().fromJson(data, new TypeToken<List<ClassCateBean>>() {
                    }.getType());
                    listener.onSuccess(classCateBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
