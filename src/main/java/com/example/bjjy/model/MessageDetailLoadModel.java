package com.example.bjjy.model;

import com.example.bjjy.model.entity.MessageDetailBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface MessageDetailLoadModel {
    /**
     * Loads a message detail by its id.
     */
    void load(OnLoadListener<MessageDetailBean> listener, int id);
}
