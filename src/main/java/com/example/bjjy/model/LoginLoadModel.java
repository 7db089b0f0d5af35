package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

/**
 * des:登录接口请求
 */
public interface LoginLoadModel {
    /**
     * Logs in with the given code.
     */
    void load(OnLoadListener<String> listener, String code);
}
