package com.example.bjjy.model;

import com.example.bjjy.model.entity.PayOrderInfoBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface PayOrderInfoLoadModel {
    /**
     * Loads pay info for one item; itemId and orderType identify it.
     */
    void load(OnLoadListener<PayOrderInfoBean> listener,int itemId,String orderType);
}
