/*
 * Posts a comment on a course and passes the server's "message" text back to the listener. The
 * connection check happens before anything is sent. Transport failures reach onError, and whatever
 * message the reply carries goes to onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.PublishCommentsLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishCommentsModelImpl implements PublishCommentsLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, int courseId, String content) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("content", content);
        // The course id is sent under the key cid as decimal text, for example 7 becomes "7".
        data.put("cid", courseId + "");

        OkHttp.post(context, ApiUtil.PUBLISH_COMMENTS, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {
                try {
                    // Only the "message" member is read. A reply without it yields an empty
                    // string, which is still passed to onSuccess.
                    String msg = new JSONObject(result).optString("message");
                    listener.onSuccess(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
