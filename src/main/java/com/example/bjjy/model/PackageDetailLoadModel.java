/*
 * Load contract keyed by package_id that hands a PackageDetailBean to the listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.PackageDetailBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface PackageDetailLoadModel {
    void load(OnLoadListener<PackageDetailBean> listener, int package_id);
}
