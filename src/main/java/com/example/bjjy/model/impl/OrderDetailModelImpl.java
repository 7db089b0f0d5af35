/*
 * Fetches one order by id from the ORDER_DETAIL endpoint as an OrderBean. load returns early with
 * networkError when offline. Otherwise it sends a GET with the id, and the callback maps the data
 * member of the reply to the bean for onSuccess. Transport failures reach the listener through
 * onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.OrderDetailLadoModel;
import com.example.bjjy.model.entity.OrderBean;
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

public class OrderDetailModelImpl implements OrderDetailLadoModel {
    @Override
    public void load(final OnLoadListener<OrderBean> listener, int id) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The id is sent as decimal text, so 15 becomes "15".
        params.put("id", id+"");
        OkHttp.get(context, ApiUtil.ORDER_DETAIL, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // The order list model uses the same OrderBean type; here it is filled from
                    // the single data object.
                    OrderBean bean = new Gson().fromJson(new JSONObject(jsonString).optString("data"), OrderBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
