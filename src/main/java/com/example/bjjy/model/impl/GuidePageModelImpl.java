/*
 * Loads the guide page entries as a list of strings and hands them to the listener. load checks
 * connectivity and sends a GET with no parameters. The callback forwards failures to onError, or
 * parses the reply's "data" array with Gson into List<String>.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.GuidePageLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidePageModelImpl implements GuidePageLoadModel {
    @Override
    public void load(final OnLoadListener<List<String>> listener) {

        final Context context = MyApplication.getContext();

        // Without a network the listener gets networkError and no request is made.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        OkHttp.get(context, ApiUtil.GUIDE_PAGE, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    String data = json.optString("data");
                    // The TypeToken carries the List<String> type to Gson, so each element of the
                    // "data" array becomes one String, in order.
                    List<String> guidePages = new Gson().fromJson(data, new TypeToken<List<String>>() {
                    }.getType());
                    listener.onSuccess(guidePages);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
