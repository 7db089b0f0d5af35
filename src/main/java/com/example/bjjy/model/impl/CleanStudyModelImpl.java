/*
 * Asks the server to clear study records for one cid and reports the outcome as a fixed message.
 * After the connectivity check the cid goes out as a GET parameter.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CleanStudyLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

public class CleanStudyModelImpl implements CleanStudyLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String cid) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        OkHttp.get(context, ApiUtil.CLEAN_STUDY, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                // The body is not read: any reply that reaches onResponse counts as success, and
                // the listener gets the same fixed text.
                listener.onSuccess("删除成功");
            }
        });
    }


}
