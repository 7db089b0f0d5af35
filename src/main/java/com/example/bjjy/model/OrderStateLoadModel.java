package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface OrderStateLoadModel {
    /**
     * Polls payment state for an order number; the result comes back as a string.
     */
    void load(OnLoadListener<String> listener,String orderSn);
}
