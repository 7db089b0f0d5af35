/*
 * Parameterless load contract whose listener receives a SignInBean.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.SignInBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface SignLoadModel {
    void load(OnLoadListener<SignInBean> listener);
}
