package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface SearchClassLoadModel {
    /**
     * Filtered class search; cat_id, isvip and paixu are strings and paging comes before status.
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener,  String cat_id, String isvip, String paixu, int page, int status);
}
