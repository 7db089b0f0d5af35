/*
 * Searches messages for an id with optional time, heat and keyword filters, one page at a time,
 * through the MESSAGE_LIST endpoint. load checks connectivity, builds the query from only the
 * filters that were given, and sends a GET. The callback reads data.total and data.list and hands
 * both to an OnMultiLoadListener. A reply whose data is not an object ends in onError with a fixed
 * message.
 */
package com.example.bjjy.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.MessageListLoadModel;
import com.example.bjjy.model.entity.MessageListBean;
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

public class MessageListModelImpl implements MessageListLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<MessageListBean>> listener, int id, String timeType,String heatType,String keyword, int page) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        // TextUtils.isEmpty is true for null and for a zero-length string, so an unset filter is
        // left out of the query rather than sent blank. Example: timeType null, heatType "2" and
        // keyword "" give only id, heat_type and page.
        if (!TextUtils.isEmpty(timeType))params.put("time_type", timeType);
        if (!TextUtils.isEmpty(heatType))params.put("heat_type", heatType);
        if (!TextUtils.isEmpty(keyword))params.put("key_word", keyword);
        params.put("page", page + "");
        OkHttp.get(context, ApiUtil.MESSAGE_LIST, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // getJSONObject throws first if data is absent. optInt gives 0 when total is
                    // missing or not numeric.
                    int totalPage = new JSONObject(jsonString).getJSONObject("data").optInt("total");
                    // The TypeToken keeps MessageListBean as the list element type.
                    List<MessageListBean> messageListBeans = new Gson().fromJson(new JSONObject(jsonString).optJSONObject("data").optString("list"),new TypeToken<List<MessageListBean>>(){}.getType());
                    listener.onSuccess(messageListBeans,totalPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("服务器连接异常");
                }


            }
        });
    }
}
