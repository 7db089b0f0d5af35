/*
 * Asks the server to delete all records, with no parameters, and signals completion to the
 * listener. After the connectivity check it sends a GET with an empty map.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.DeleteAllRecordLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;

public class DeleteAllRecordModelImpl implements DeleteAllRecordLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        OkHttp.get(context, ApiUtil.DELETE_ALL, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                // The body is ignored and onSuccess receives an empty string, so callers learn
                // only that a reply arrived.
                listener.onSuccess("");
            }
        });
    }


}
