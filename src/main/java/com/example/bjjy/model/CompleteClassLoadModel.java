/*
 * Load contract taking a page number and delivering ClassBean lists to a multi-load listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface CompleteClassLoadModel {
    void load(OnMultiLoadListener<List<ClassBean>> listener, int page);
}
