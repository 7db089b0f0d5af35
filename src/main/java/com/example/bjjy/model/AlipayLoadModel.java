package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface AlipayLoadModel {
    /**
     * Requests an Alipay payment string for the given order_sn.
     */
    void load(OnLoadListener<String> listener,String order_sn);
}
