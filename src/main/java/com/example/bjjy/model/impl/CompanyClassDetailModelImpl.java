/*
 * Fetches the detail of a class identified by the pair cid and sid and hands it back as a
 * CompanyClassDetail. load checks connectivity first and sends both ids as GET parameters. The
 * callback passes failures to onError, or maps the reply's "data" member with Gson before calling
 * onSuccess.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CompanyClassDetailLoadModel;
import com.example.bjjy.model.entity.CompanyClassDetail;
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

public class CompanyClassDetailModelImpl implements CompanyClassDetailLoadModel {
    @Override
    public void load(final OnLoadListener<CompanyClassDetail> listener, int cid, int sid) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Both ids are sent on every call; the ints become decimal strings, e.g. cid 12 and sid 3
        // give cid="12" and sid="3".
        params.put("cid", "" + cid);
        params.put("sid", "" + sid);

        OkHttp.get(context, ApiUtil.COMPANY_CLASS_DETAIL, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // optString returns "data" as JSON text so Gson can parse it into the bean.
                    String data = json.optString("data");
                    CompanyClassDetail bean = new Gson().fromJson(data, CompanyClassDetail.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
