/*
 * Loads the user data held at ApiUtil.USER_INDEX and delivers it as a UserPrefBean. A network
 * check runs first and reports networkError when offline. Otherwise a parameterless GET is sent,
 * transport failures pass their message to onError, and Gson maps the reply's "data" member for
 * onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.UserPrefLoadModel;
import com.example.bjjy.model.entity.UserPrefBean;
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

public class UserPrefModelImpl implements UserPrefLoadModel {
    @Override
    public void load(final OnLoadListener<UserPrefBean> listener) {


        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }


        // No query values are needed, so the map stays empty.
        Map<String, String> data = new HashMap<>();


        OkHttp.get(context, ApiUtil.USER_INDEX, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);

            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                String data = null;
                try {
                    // optString returns the "data" member as JSON text, and Gson then fills the
                    // UserPrefBean fields whose names match its keys.
                    data = new JSONObject(result).optString("data");
                    UserPrefBean userPrefBean = gson.fromJson(data, UserPrefBean.class);
                    listener.onSuccess(userPrefBean);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
