/*
 * Fetches the detail of one live item by id from the LIVE_DETAIL endpoint. load returns early with
 * networkError when offline. Otherwise it sends a GET carrying the id, and the callback maps the
 * data member of the reply to a LiveDetailBean passed to onSuccess. Transport failures reach the
 * listener as onError with the OkHttp message.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.LiveDetailLoadModel;
import com.example.bjjy.model.entity.LiveDetailBean;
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

public class LiveDetailModelImpl implements LiveDetailLoadModel {
    @Override
    public void load(final OnLoadListener<LiveDetailBean> listener, int id) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The id travels as text, so id 42 is sent as "42".
        params.put("id", id+"");
        OkHttp.get(context, ApiUtil.LIVE_DETAIL, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // optString does not throw for a missing data key, so only top-level text that
                    // is not a JSON object reaches the catch block here.
                    LiveDetailBean bean = new Gson().fromJson(new JSONObject(jsonString).optString("data"), LiveDetailBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
