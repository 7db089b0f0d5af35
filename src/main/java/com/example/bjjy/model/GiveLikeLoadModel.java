package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

/**
 * des:点赞接口请求
 */
public interface GiveLikeLoadModel {
    /**
     * The token is passed as an int here, unlike the string token loads.
     */
    void load(OnLoadListener<String> listener, int course_id, int accessToken);
}
