/*
 * Parameterless load contract delivering a list of HomeDataBean entries to the listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.HomeDataBean;
import com.example.bjjy.presenter.OnLoadListener;

import java.util.List;

public interface HomeDataLoadModel {
    void load(OnLoadListener<List<HomeDataBean>> listener);
}
