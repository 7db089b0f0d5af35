package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface LiveListLoadModel {
    /**
     * Paged live list; state filters which sessions are returned.
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener, int state, int page);
}
