package com.example.bjjy.model;

import com.example.bjjy.model.entity.OrderBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface OrderDetailLadoModel {
    /**
     * Loads order detail by its id rather than by order serial number.
     */
    void load(OnLoadListener<OrderBean> listener, int id);
}
