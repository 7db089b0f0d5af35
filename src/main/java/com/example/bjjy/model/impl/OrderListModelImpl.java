/*
 * Loads one page of orders from the ORDER_LIST endpoint and reports them with a count through an
 * OnMultiLoadListener. After the connectivity check, page is sent as a GET parameter. The callback
 * reads data.count and data.list, parses the list into OrderBean items, and passes both to
 * onSuccess. Transport failures reach the listener through onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.OrderListLoadModel;
import com.example.bjjy.model.entity.OrderBean;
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

public class OrderListModelImpl implements OrderListLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<OrderBean>> listener, int page) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The page is sent as decimal text, so page 4 becomes "4".
        params.put("page", page+"");
        OkHttp.get(context, ApiUtil.ORDER_LIST, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // optInt yields 0 when count is missing or not a number. The value is passed
                    // on as the second argument of onSuccess.
                    int pageCount = new JSONObject(jsonString).optJSONObject("data").optInt("count");
                    // The TypeToken keeps OrderBean as the element type of the list.
                    List<OrderBean> beans = new Gson().fromJson(new JSONObject(jsonString).optJSONObject("data").optString("list"),new TypeToken<List<OrderBean>>(){}.getType());
                    listener.onSuccess(beans,pageCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
