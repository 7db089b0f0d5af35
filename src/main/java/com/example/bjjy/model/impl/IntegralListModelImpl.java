/*
 * Loads one page of IntegralBean data from the INTEGRAL_LIST endpoint for a given page and type.
 * load checks connectivity and builds string parameters. It then sends a GET whose callback
 * converts the data object of the reply into an IntegralBean for the listener.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.IntegralListLoadModel;
import com.example.bjjy.model.entity.IntegralBean;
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

public class IntegralListModelImpl implements IntegralListLoadModel {
    @Override
    public void load(final OnLoadListener<IntegralBean> listener, int page, int type) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            // No request is sent when offline, so the listener gets networkError alone.
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both ints are sent as decimal text, so page 2 and type 1 become "2" and "1".
        params.put("page", page+"");
        params.put("type", type+"");
        OkHttp.get(context, ApiUtil.INTEGRAL_LIST, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                  // The whole data member is handed to Gson as text and mapped onto IntegralBean
                  // in one step.
                  IntegralBean integralBean = new Gson().fromJson(new JSONObject(jsonString).optString("data"),IntegralBean.class);
                    listener.onSuccess(integralBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
