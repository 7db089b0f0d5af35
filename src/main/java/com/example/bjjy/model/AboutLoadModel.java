/*
 * Contract for loading an AboutBean, which is delivered through the supplied listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.AboutBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface AboutLoadModel {
    void load(OnLoadListener<AboutBean> listener);
}
