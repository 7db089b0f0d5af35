/*
 * Asks the MESSAGE_SHOW endpoint for a single flag and returns it as a string. load checks
 * connectivity and sends a GET with no parameters. The callback passes data.is_info_mobile to
 * onSuccess unchanged, leaving its meaning to the listener.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.MessageShowLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageShowModelImpl implements MessageShowLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        OkHttp.get(context, ApiUtil.MESSAGE_SHOW, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                // Transport failures reach the listener with the message OkHttp supplied.
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // There is no Gson step here: the value is read directly as text, and
                    // optString returns a value even when is_info_mobile is missing.
                    String isInfoMobile = new JSONObject(jsonString).optJSONObject("data").optString("is_info_mobile");
                    listener.onSuccess(isInfoMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
