package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface MorePackageLoadModel {
    /**
     * Paged by multi-load listener; size sets the page size and sort the order of the packages.
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener, int page, int size, String sort);
}
