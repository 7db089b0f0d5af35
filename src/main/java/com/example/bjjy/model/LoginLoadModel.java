package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

/**
 * des:登录接口请求
 */
public interface LoginLoadModel {
    /**
     * Logs in with only a mobile number; no code is passed.
     */
    void load(OnLoadListener<String> listener, String mobile);
}
