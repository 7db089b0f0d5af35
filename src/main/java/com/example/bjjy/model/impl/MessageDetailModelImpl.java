/*
 * Fetches one message detail by id from the MESSAGE_DETAIL endpoint. load returns early with
 * networkError when offline. Otherwise it sends a GET with the id, and the callback maps the data
 * member of the reply to a MessageDetailBean for onSuccess. Transport failures are passed on
 * through onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.MessageDetailLoadModel;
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

public class MessageDetailModelImpl implements MessageDetailLoadModel {
    @Override
    public void load(final OnLoadListener<MessageDetailBean> listener, int id) {
        final Context context= MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        Map<String,String> params=new HashMap<>();
        // The id is sent as text, e.g. 7 becomes "7".
        params.put("id",id+"");
        OkHttp.get(context, ApiUtil.MESSAGE_DETAIL, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // The data member is read as text with optString and handed whole to Gson,
                    // which builds the bean in one call.
                    MessageDetailBean messageDetailBean = new Gson().fromJson(new JSONObject(jsonString).optString("data"),MessageDetailBean.class);
                    listener.onSuccess(messageDetailBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
