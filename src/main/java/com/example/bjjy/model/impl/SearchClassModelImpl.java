/*
 * Searches courses by keyword, category and sort order, one page at a time. It hands the listener
 * that page's ClassBean list together with the number of the last page. Optional filters are left
 * out of the query when absent, while page and size are always sent. Being offline goes to
 * networkError, and transport failures, malformed JSON and a missing "data" object all end in
 * onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.SearchClassLoadModel;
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

public class SearchClassModelImpl implements SearchClassLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<ClassBean>> listener, String key, String type, String order, int page, int limit) {
        Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> data = new HashMap<>();
        // key and type are dropped only when null, so an empty string is still sent, while order
        // is dropped when null or empty. For example, key "java", type null, order "", page 2 and
        // limit 10 produce keywords=java, page=2, size=10.
        if (key != null) {
            data.put("keywords", key);
        }
        if (type != null) {
            data.put("category", type);
        }
        if (!TextUtils.isEmpty(order)) {
            data.put("sort", order);
        }
        data.put("page", page + "");
        data.put("size", limit + "");


        OkHttp.get(context, ApiUtil.SEARCH_COURSE, data, new OkCallback() {

            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a "data" object throws a JSONException, which the
                    // handler reports to the listener.
                    String list = jsonObject.getJSONObject("data").optString("list");
                    // The anonymous TypeToken subclass keeps the List<ClassBean> element type,
                    // which Gson needs to build ClassBean items rather than untyped maps.
                    List<ClassBean> beanList = new Gson().fromJson(list, new TypeToken<List<ClassBean>>() {
                    }.getType());
                    // optInt gives 0 when last_page is missing, and the listener then receives 0
                    // as the last page.
                    final int last_page = new JSONObject(response).optJSONObject("data").optInt("last_page");
                    listener.onSuccess(beanList, last_page);

                } catch (JSONException e) {
                    // Invalid JSON or a missing "data" object ends the request with onError.
                    e.printStackTrace();
                    listener.onError("服务器连接异常");

                }
            }
        });


    }
}
