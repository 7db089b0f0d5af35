/*
 * Fetches the home-screen list from the HOME_DATA endpoint and hands it to an OnLoadListener. load
 * first checks connectivity. It then sends a GET with no parameters through OkHttp. The anonymous
 * OkCallback turns the reply into a list of HomeDataBean or reports an error message.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.HomeDataLoadModel;
import com.example.bjjy.model.entity.HomeDataBean;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataModelImpl implements HomeDataLoadModel {
    @Override
    public void load(final OnLoadListener<List<HomeDataBean>> listener) {
        final Context context = MyApplication.getContext();
        // Without a network the request is never sent, and networkError is the only callback this
        // call makes.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        OkHttp.get(context, ApiUtil.HOME_DATA, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                // Transport failures are passed on with the message OkHttp supplied.
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {

                   // Reads data.list from the reply. getJSONObject throws JSONException when data
                   // is absent or not an object, which leads to onError below. The TypeToken keeps
                   // HomeDataBean as the element type, which a plain class literal would lose to
                   // erasure.
                   List<HomeDataBean> homeDataBeans = new Gson().fromJson(new JSONObject(jsonString).getJSONObject("data").optString("list"),new TypeToken<List<HomeDataBean>>(){}.getType());
                    listener.onSuccess(homeDataBeans);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("服务器连接异常");
                }
            }
        });
    }
}
