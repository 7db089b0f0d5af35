/*
 * Loads the study history list and hands it to the listener as StudyRecordBean objects. The GET
 * carries no parameters, being offline is reported via networkError, and transport failures go to
 * onError. From the reply, the "list" member inside the "data" object is taken as JSON text and
 * mapped by Gson into a typed list.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.StudyRecordLoadModel;
import com.example.bjjy.model.entity.StudyRecordBean;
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

public class StudyRecordModelImpl implements StudyRecordLoadModel {
    @Override
    public void load(final OnLoadListener<List<StudyRecordBean>> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }


        Map<String, String> data = new HashMap<>();

        OkHttp.get(context, ApiUtil.STUDY_HISTORY, data, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // "data" is read as an object and its "list" member is extracted as text for
                    // Gson to parse. For example, {"data":{"list":[{},{}]}} yields a two-element
                    // list.
                    String list = new JSONObject(result).optJSONObject("data").optString("list");
                    // The anonymous TypeToken subclass carries the generic element type, which
                    // List.class alone cannot express.
                    List<StudyRecordBean> studyRecordBeanList = gson.fromJson(list, new TypeToken<List<StudyRecordBean>>() {
                    }.getType());

                    listener.onSuccess(studyRecordBeanList);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
