/*
 * Parameterless contract delivering a list of ClassCateBean categories to the listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassCateBean;
import com.example.bjjy.presenter.OnLoadListener;

import java.util.List;

public interface CourseCateLoadModel {
    void load(OnLoadListener<List<ClassCateBean>> listener);
}
