package com.example.bjjy.model;

import com.example.bjjy.model.entity.UserIntegralBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface CheckIntegralLoadModel {
    /**
     * Queries user points; search_time is passed as a string, not parsed here.
     */
    void load(OnLoadListener<UserIntegralBean> listener, String sn, String search_time, int source_id);
}
