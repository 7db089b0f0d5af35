/*
 * Loads one page of user messages of a given type from the USER_MESSAGE endpoint as a single
 * ShopNoticeBean. load checks connectivity and sends page and type as GET parameters. The callback
 * maps the data member of the reply to the bean for onSuccess. Transport failures are forwarded
 * through onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.NoticeLoadModel;
import com.example.bjjy.model.entity.ShopNoticeBean;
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

public class NoticeModelImpl  implements NoticeLoadModel{
    @Override
    public void load(final OnLoadListener<ShopNoticeBean> listener, int page, int type) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both ints are sent as text, so page 1 and type 2 become "1" and "2".
        params.put("page", page + "");
        params.put("type", type + "");
        OkHttp.get(context, ApiUtil.USER_MESSAGE, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // The whole data object becomes one ShopNoticeBean rather than a list.
                    ShopNoticeBean shopNoticeBean = new Gson().fromJson(new JSONObject(jsonString).optString("data"),ShopNoticeBean.class);
                    listener.onSuccess(shopNoticeBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
