/*
 * Load contract without parameters that delivers a list of ClassBean items.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.OnLoadListener;

import java.util.List;

public interface CompanyClassLoadModel {
    void load(OnLoadListener<List<ClassBean>> listener);
}
