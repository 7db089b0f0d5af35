/*
 * Posts one event for a course, identified by course_id, type_id and type, and returns the reply's
 * last_time value as a string. A failed network check ends in networkError before anything is
 * sent. Transport failures go to onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.SingleClickLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleClickModelImpl implements SingleClickLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, int course_id, int type_id, String type) {
        Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("course_id", course_id + "");
        data.put("type_id", type_id + "");
        // Appending an empty string sends a null type as the text null rather than putting a null
        // value in the map.
        data.put("type", type + "");
        OkHttp.post(context, ApiUtil.SIGNLE_CLICK, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {

                try {

                    // optInt yields 0 when last_time is absent or not numeric. For example,
                    // {"data":{"last_time":125}} delivers "125" to onSuccess.
                    int data = new JSONObject(result).optJSONObject("data").optInt("last_time");
                    listener.onSuccess(data + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
