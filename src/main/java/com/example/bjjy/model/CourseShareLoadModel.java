/*
 * Parameterless load contract whose listener receives a CourseShareBean.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.CourseShareBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface CourseShareLoadModel {
    void load(OnLoadListener<CourseShareBean> listener);
}
