/*
 * Sends a like for a comment by POST and hands the server's message back to the listener. load
 * checks the network and posts comment_id and cid as form parameters. The callback relays failures
 * to onError, or reads the top-level "message" field on a reply.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.GiveLikeLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveLikeModelImpl implements GiveLikeLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, int commentId, int cid) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("comment_id", "" + commentId);
        params.put("cid", "" + cid);

        OkHttp.post(context, ApiUtil.GIVE_LIKE, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Unlike the other models here, this reads the top-level "message" and not
                    // "data"; optString does not throw when the key is missing, so onSuccess still
                    // runs.
                    String message = json.optString("message");
                    listener.onSuccess(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
