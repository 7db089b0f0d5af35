/*
 * Contract with one load call that hands an AppVersionBean to the listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.AppVersionBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface AppVersionLoadModel {
    void load(OnLoadListener<AppVersionBean> listener);
}
