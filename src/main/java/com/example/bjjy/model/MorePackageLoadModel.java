package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface MorePackageLoadModel {
    /**
     * Paged by multi-load listener; uid, status and subject together filter the packages shown.
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener, int uid, int status, String subject);
}
