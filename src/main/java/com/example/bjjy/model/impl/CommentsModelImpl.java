/*
 * Loads one page of comments for an item and reports two extra values from the same reply
 * alongside the list. load checks the network and sends id and page as GET parameters. The
 * callback reads "data.list" into a List<CommentsBean> through a Gson TypeToken, then reads
 * "data.is_comment" and "data.size", and passes all three to OnCommentLoadListener.onSuccess. A
 * transport failure or a JSON parse error goes to onError.
 */
package com.example.bjjy.model.impl;

import android.content.Context;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.CommentsLoadModel;
import com.example.bjjy.model.entity.CommentsBean;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.presenter.OnCommentLoadListener;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsModelImpl implements CommentsLoadModel {
    @Override
    public void load(final OnCommentLoadListener<List<CommentsBean>> listener, int id, int page) {

        final Context context = MyApplication.getContext();

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("page", "" + page);

        OkHttp.get(context, ApiUtil.COMMENTS, params, new OkCallback() {
            @Override
            public void onFailure(String e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // getJSONObject throws a JSONException when "data" is absent or not an object,
                    // and this catch reports it to the listener.
                    String data = json.getJSONObject("data").optString("list");
                    // The anonymous TypeToken subclass keeps the generic List<CommentsBean> type
                    // at runtime, which a plain class literal cannot carry.
                    List<CommentsBean> comments = new Gson().fromJson(data, new TypeToken<List<CommentsBean>>() {
                    }.getType());
                    int is_comment = new JSONObject(response).optJSONObject("data").optInt("is_comment");
                    // The count passed on as comment_total comes from the "size" key; optInt
                    // yields 0 when it is absent or not numeric.
                    int comment_total = new JSONObject(response).optJSONObject("data").optInt("size");
                    listener.onSuccess(comments, is_comment, comment_total);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("服务器连接异常");
                }

            }
        });
    }


}
