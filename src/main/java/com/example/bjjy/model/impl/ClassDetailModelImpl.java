/*
 * Fetches one class's detail by numeric id and hands it to the listener as a ClassDetailBean. load
 * checks the network and sends id as the only GET parameter. The callback either relays the
 * failure text to onError or reads the reply's "data" member and maps it with Gson.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.ClassDetailLoadModel;
import com.example.bjjy.model.entity.ClassDetailBean;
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

public class ClassDetailModelImpl implements ClassDetailLoadModel {
    @Override
    public void load(final OnLoadListener<ClassDetailBean> listener, int id) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);

        OkHttp.get(context, ApiUtil.CLASS_DETAIL, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // optString gives the "data" member as JSON text, with an object
                    // re-serialized, which is the form Gson.fromJson(String, Class) expects.
                    String data = json.optString("data");
                    ClassDetailBean bean = new Gson().fromJson(data, ClassDetailBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
