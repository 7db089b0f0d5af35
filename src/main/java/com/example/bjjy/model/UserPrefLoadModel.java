/*
 * Parameterless load contract whose listener receives a UserPrefBean.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.UserPrefBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface UserPrefLoadModel {
    void load(OnLoadListener<UserPrefBean> listener);
}
