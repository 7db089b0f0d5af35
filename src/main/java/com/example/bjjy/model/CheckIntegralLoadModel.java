package com.example.bjjy.model;

import com.example.bjjy.model.entity.UserIntegralBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface CheckIntegralLoadModel {
    /**
     * Queries usable user points; the prices are passed as strings, not parsed here.
     */
    void load(OnLoadListener<UserIntegralBean> listener, String oldPrice, String couponMinus, int isSwitch);
}
