/*
 * Load contract taking a page number and delivering OrderBean lists to a multi-load listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.OrderBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface OrderListLoadModel {
    void load(OnMultiLoadListener<List<OrderBean>> listener,int page);
}
