package com.example.bjjy.model;

import com.example.bjjy.model.entity.DiscountCodeBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface CheckCodeLoadModel {
    /**
     * Validates a coupon against an order source; coupon_type is passed as a string.
     */
    void load(OnLoadListener<DiscountCodeBean> listener,String sn,int source_type,int source_id,String coupon_sn,String coupon_type);
}
