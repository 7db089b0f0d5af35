package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface AddOrderLoadModel {
    /**
     * Creates an order; the result string comes back through the listener.
     */
    void load(OnLoadListener<String> listener,String sn,int source,int source_id,String coupon_sn);
}
