package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface RegisterLoadModel {
    /**
     * Registers a phone number with its password.
     */
    void load(OnLoadListener<String> listener, String phone, String psd);
}
