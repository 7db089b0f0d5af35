/*
 * Loads a page of live classes filtered by state from the LIVE_LIST endpoint and reports them,
 * together with a second number, through an OnMultiLoadListener. After the connectivity check,
 * state and page go out as GET parameters. The callback reads data.page_num and the nested
 * data.data array, then calls onSuccess with both. A reply without a data object becomes onError
 * with a fixed message.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.LiveListLoadModel;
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

public class LiveListModelImpl implements LiveListLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<ClassBean>> listener, int state, int page) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Both values are sent as decimal text, e.g. state 1 and page 3 become "1" and "3".
        params.put("state", state+"");
        params.put("page", page+"");
        OkHttp.get(context, ApiUtil.LIVE_LIST, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // getJSONObject throws JSONException if data is missing, so control reaches
                    // the list parsing only once data is known to be an object. optInt gives 0
                    // when page_num is absent or not numeric.
                    int pageNum = new JSONObject(jsonString).getJSONObject("data").optInt("page_num");
                    // The list sits one level deeper, under data.data. The TypeToken keeps
                    // ClassBean as the element type.
                    List<ClassBean> classBeans = new Gson().fromJson(new JSONObject(jsonString).optJSONObject("data").optString("data"),new TypeToken<List<ClassBean>>(){}.getType());
                    listener.onSuccess(classBeans,pageNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("服务器连接异常");
                }
            }
        });
    }
}
