/*
 * Fetches sharing data for a course and delivers it as a CourseShareBean. load takes no argument
 * but the listener; after the connectivity check it sends a GET with an empty parameter map. The
 * callback forwards failures, or parses the reply's "data" member with Gson before calling
 * onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CourseShareLoadModel;
import com.example.bjjy.model.entity.CourseShareBean;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseShareModelImpl implements CourseShareLoadModel {
    @Override
    public void load(final OnLoadListener<CourseShareBean> listener) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        OkHttp.get(context, ApiUtil.COURSE_SHARE, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // optString yields the "data" member as JSON text, the input
                    // Gson.fromJson(String, Class) takes to build the bean.
                    String data = json.optString("data");
                    CourseShareBean bean = new Gson().fromJson(data, CourseShareBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
