/*
 * Loads the list of message categories from the MESSAGE_KIND endpoint as ClassCateBean items. load
 * checks connectivity and sends a GET with an empty parameter map. The callback parses the data
 * array of the reply into a list for onSuccess, and transport failures arrive through onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.MessageKindLoadModel;
import com.example.bjjy.model.entity.ClassCateBean;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageKindModelImpl implements MessageKindLoadModel {
    @Override
    public void load(final OnLoadListener<List<ClassCateBean>> listener) {

        final Context context= MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)){
            listener.networkError();
            return;
        }
        // The map is empty but still passed, as every OkHttp.get call in these models takes a
        // parameter map.
        Map<String,String> params=new HashMap<>();
        OkHttp.get(context, ApiUtil.MESSAGE_KIND, params, new OkCallback() {
            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // Here data is the array itself rather than an object holding a list. The
                    // TypeToken keeps ClassCateBean as the element type, so Gson does not return
                    // generic maps.
                    List<ClassCateBean> classCateBeans = new Gson().fromJson(new JSONObject(jsonString).optString("data"),new TypeToken<List<ClassCateBean>>(){}.getType());
                    listener.onSuccess(classCateBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
