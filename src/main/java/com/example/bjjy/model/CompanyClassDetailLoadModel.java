package com.example.bjjy.model;

import com.example.bjjy.model.entity.CompanyClassDetail;
import com.example.bjjy.presenter.OnLoadListener;

public interface CompanyClassDetailLoadModel {
    /**
     * Loads a company class detail; both cid and sid are required.
     */
    void load(OnLoadListener<CompanyClassDetail> listener, int cid, int sid);
}
