package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface BindPhoneLoadModel {
    /**
     * Binds a mobile number to openid; type picks the binding variant.
     */
    void load(OnLoadListener<String> listener,String mobile,String openid,int type);
}
