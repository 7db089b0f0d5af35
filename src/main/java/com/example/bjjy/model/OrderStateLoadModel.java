package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface OrderStateLoadModel {
    /**
     * Polls payment state for a trade_sn; the result comes back as a string.
     */
    void load(OnLoadListener<String> listener,String trade_sn);
}
