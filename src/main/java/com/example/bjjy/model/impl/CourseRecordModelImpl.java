/*
 * Reports a course study record to the server with a POST and answers the listener with a fixed
 * message. load checks connectivity and builds the form parameters. The callback relays failures
 * to onError, while any reply goes to onSuccess without the body being read.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CourseRecordLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseRecordModelImpl implements CourseRecordLoadModel {

    @Override
    public void load(final OnLoadListener<String> listener, int courseId, String type, int vid, int aid, String studyTime, String lengTime) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("course_id", "" + courseId);
        params.put("type", "" + type);
        // -1 means no value: vid and aid are sent only when they differ from -1, so either key can
        // be absent from the request.
        if (vid != -1) {
            params.put("vid", "" + vid);
        }
        if (aid != -1) {
            params.put("aid", "" + aid);
        }
        // studyTime and lengTime pass through as the strings the caller supplied.
        params.put("study_time", "" + studyTime);
        params.put("leng_time", "" + lengTime);

        OkHttp.post(context, ApiUtil.COURSE_RECORD, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                listener.onSuccess("操作成功");
            }
        });
    }


}
