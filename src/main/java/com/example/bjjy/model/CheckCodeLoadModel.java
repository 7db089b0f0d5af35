package com.example.bjjy.model;

import com.example.bjjy.model.entity.DiscountCodeBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface CheckCodeLoadModel {
    /**
     * Validates a coupon code for an order item; price is passed as a string.
     */
    void load(OnLoadListener<DiscountCodeBean> listener,String orderType,int isSwitch,int itemId,String couponCode,String price);
}
