/*
 * Requests payment parameters for an existing order and returns them as a WechatPayOrderBean. Gson
 * maps the "data" member, then its "package" member is read again by hand and stored on the bean
 * before onSuccess is called. Being offline short-circuits to networkError, and transport failures
 * go to onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.PayLoadModel;
import com.example.bjjy.model.entity.WechatPayOrderBean;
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

public class PayModelImpl implements PayLoadModel {
    @Override
    public void load(final OnLoadListener<WechatPayOrderBean> listener, String orderNo) {
        Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("order_sn", orderNo);
        // The payment type is a fixed value sent with every call, so callers only choose the order
        // number.
        data.put("pay_type", "4");
        OkHttp.get(context, ApiUtil.PAY, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                try {
                    String data = new JSONObject(result).optString("data");
                    WechatPayOrderBean wechatPayOrderBean = gson.fromJson(data, WechatPayOrderBean.class);
                    //解析package
                    String packageValue = new JSONObject(result).optJSONObject("data").optString("package");

                    wechatPayOrderBean.setPackageValue(packageValue);

                    // The listener receives the bean only after packageValue has been set, so
                    // callers see the Gson-mapped fields and the package value together.
                    listener.onSuccess(wechatPayOrderBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
