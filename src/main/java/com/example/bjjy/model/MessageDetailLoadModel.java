package com.example.bjjy.model;

import com.example.bjjy.model.entity.MessageDetailBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface MessageDetailLoadModel {
    /**
     * Loads a message detail by type, not by id.
     */
    void load(OnLoadListener<MessageDetailBean> listener, int type);
}
