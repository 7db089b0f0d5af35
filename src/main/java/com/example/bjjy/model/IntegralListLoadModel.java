package com.example.bjjy.model;

import com.example.bjjy.model.entity.IntegralBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface IntegralListLoadModel {
    /**
     * Pages the points history for the given type.
     */
    void load(OnLoadListener<IntegralBean> listener,int page,int type);
}
