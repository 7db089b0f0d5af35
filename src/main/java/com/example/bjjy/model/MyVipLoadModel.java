/*
 * Parameterless load contract whose listener receives a single VipBean.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.VipBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface MyVipLoadModel {
    void load(OnLoadListener<VipBean> listener);
}
