/*
 * Loads one page of packages from the PACKAGE_LIST endpoint, with page size and sort order chosen
 * by the caller. After the connectivity check, page, size and sort are sent as GET parameters. The
 * callback parses data.list into ClassBean items, reads data.last_page, and passes both to an
 * OnMultiLoadListener. Replies without a data object end in onError with a fixed message.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.MorePackageLoadModel;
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

public class MorePackageModelImpl implements MorePackageLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<ClassBean>> listener, int page, int size,String sort) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Ints become decimal text, e.g. page 1 and size 10 give "1" and "10".
        params.put("page", page + "");
        params.put("size", size + "");
        // String concatenation turns a null sort into the text "null", so the sort key is present
        // in every request.
        params.put("sort",sort+"");
        OkHttp.get(context, ApiUtil.PACKAGE_LIST, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // getJSONObject throws JSONException when data is absent, which reaches the
                    // catch block before last_page is read.
                    List<ClassBean> packageBeans = new Gson().fromJson(new JSONObject(jsonString).getJSONObject("data").optString("list"), new TypeToken<List<ClassBean>>() {
                    }.getType());
                    // The second value passed on is last_page. optInt yields 0 if it is missing or
                    // not numeric.
                    int total = new JSONObject(jsonString).optJSONObject("data").optInt("last_page");
                    listener.onSuccess(packageBeans,total);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("服务器连接异常");
                }
            }
        });
    }


}
