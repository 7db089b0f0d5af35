/*
 * Load contract keyed by live_id that delivers a LiveDetailBean.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.LiveDetailBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface LiveDetailLoadModel {
    void load(OnLoadListener<LiveDetailBean> listener, int live_id);
}
