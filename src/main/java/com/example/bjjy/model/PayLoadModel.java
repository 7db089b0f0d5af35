package com.example.bjjy.model;

import com.example.bjjy.model.entity.WechatPayOrderBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface PayLoadModel {
    /**
     * Fetches WeChat Pay order parameters for the given order number.
     */
    void load(OnLoadListener<WechatPayOrderBean> listener,String orderNo);
}
