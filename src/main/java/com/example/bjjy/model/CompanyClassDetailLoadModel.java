package com.example.bjjy.model;

import com.example.bjjy.model.entity.CompanyClassDetail;
import com.example.bjjy.presenter.OnLoadListener;

public interface CompanyClassDetailLoadModel {
    /**
     * Loads a company package detail; both company and package ids are required.
     */
    void load(OnLoadListener<CompanyClassDetail> listener, int company_id, int package_id);
}
