package com.example.bjjy.model;

import com.example.bjjy.model.entity.PayOrderInfoBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface PayOrderInfoLoadModel {
    /**
     * Loads pay info; both source_id and sn identify the order.
     */
    void load(OnLoadListener<PayOrderInfoBean> listener,int source_id,String sn);
}
