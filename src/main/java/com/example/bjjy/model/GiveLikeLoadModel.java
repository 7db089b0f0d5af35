package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

/**
 * des:点赞接口请求
 */
public interface GiveLikeLoadModel {
    /**
     * Likes the comment commentId on the course cid.
     */
    void load(OnLoadListener<String> listener, int commentId, int cid);
}
