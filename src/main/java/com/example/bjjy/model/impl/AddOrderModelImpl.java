/*
 * Creates an order on the server with a POST request and passes the returned order number to an
 * OnLoadListener. The request always carries source "android", item_id, is_switch and order_type,
 * and carries coupon_code only when one is given. Without a network connection it calls
 * networkError and returns.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.AddOrderLoadModel;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderModelImpl implements AddOrderLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String coupon_code, int item_id, int is_switch, String order_type) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("source","android");
        // The coupon is left out entirely only when it is null. An empty string is still sent as
        // coupon_code.
        if (coupon_code != null){
            params.put("coupon_code",""+coupon_code);
        }
        // The int arguments are sent as decimal text, so item_id 7 and is_switch 1 become "7" and
        // "1".
        params.put("item_id",""+item_id);
        params.put("is_switch",""+is_switch);
        params.put("order_type",order_type);
        OkHttp.post(context, ApiUtil.ADD_ORDER, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // If "data" is not an object this throws JSONException, which the handler
                    // reports to the listener.
                    String data = result.getJSONObject("data").optString("order_sn");
                    // If "data" has no order_sn, optString gives an empty string, and that empty
                    // string is passed to onSuccess.
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON parse failure reaches the listener as this fixed message rather
                    // than the exception text.
                    listener.onError("服务器连接异常");
                }

            }
        });
    }
}
