package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface SearchClassLoadModel {
    /**
     * Filtered class search; key, type and order are strings, and the page comes before its size limit.
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener,  String key, String type, String order, int page, int limit);
}
