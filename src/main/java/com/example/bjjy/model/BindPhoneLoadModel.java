package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface BindPhoneLoadModel {
    /**
     * Binds the phone number with its code when status is 1, and unbinds it otherwise.
     */
    void load(OnLoadListener<String> listener,String tel,String code,int status);
}
