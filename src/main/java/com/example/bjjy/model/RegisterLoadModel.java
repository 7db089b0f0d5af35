package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface RegisterLoadModel {
    /**
     * Registers a mobile number with its verification code.
     */
    void load(OnLoadListener<String> listener, String mobile, String code);
}
