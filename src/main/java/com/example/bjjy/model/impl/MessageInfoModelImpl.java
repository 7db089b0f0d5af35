/*
 * Fetches message info for an id from the MESSAGE_INFO endpoint, using MessageDetailBean as the
 * result type. load returns early with networkError when offline. Otherwise it sends a GET with
 * the id, and the callback maps the data member to the bean for onSuccess. Transport failures are
 * forwarded through onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.MessageInfoLoadModel;
import com.example.bjjy.model.entity.MessageDetailBean;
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

public class MessageInfoModelImpl implements MessageInfoLoadModel {
    @Override
    public void load(final OnLoadListener<MessageDetailBean> listener, int id) {
        final Context context= MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        Map<String,String> params=new HashMap<>();
        // The id is sent as decimal text, so 12 becomes "12".
        params.put("id",id+"");
        OkHttp.get(context, ApiUtil.MESSAGE_INFO, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                  // The reply is read the same way as in the message detail model: data taken as
                  // text and mapped to the bean in a single Gson call.
                  MessageDetailBean messageDetailBean = new Gson().fromJson(new JSONObject(jsonString).optString("data"),MessageDetailBean.class);
                  listener.onSuccess(messageDetailBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
