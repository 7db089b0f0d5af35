/*
 * Loads one page of classes with an overall total and passes both to an OnMultiLoadListener. load
 * checks connectivity and sends page as the only GET parameter. The callback reads "data.total"
 * and "data.list" from the reply, mapping the list with a Gson TypeToken. Transport failures and
 * JSON errors both reach onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CompleteClassLoadModel;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnMultiLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteClassModelImpl implements CompleteClassLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<ClassBean>> listener, int page) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // page becomes its decimal string, e.g. 2 is sent as page="2"; no range is checked here.
        params.put("page", "" + page);

        OkHttp.get(context, ApiUtil.COMPLETE_CLASS, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 if "total" is absent or not numeric, so the listener can
                    // receive a total of 0 rather than an error.
                    int total = jsonObject.getJSONObject("data").optInt("total");

                    // The body is parsed a second time to read "data.list"; a missing "data" has
                    // already thrown a JSONException above.
                    List<ClassBean> classBeans = new Gson().fromJson(new JSONObject(response).optJSONObject("data").optString("list")
                            , new TypeToken<List<ClassBean>>() {
                            }.getType());
                    listener.onSuccess(classBeans, total);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("服务器连接异常");
                }
            }
        });
    }


}
