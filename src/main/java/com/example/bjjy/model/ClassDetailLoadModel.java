/*
 * Load contract that takes a course_id and delivers a ClassDetailBean.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface ClassDetailLoadModel {
    void load(OnLoadListener<ClassDetailBean> listener,int course_id);
}
