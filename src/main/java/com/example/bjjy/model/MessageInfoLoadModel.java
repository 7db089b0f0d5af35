/*
 * Load contract that takes an int id and yields a MessageDetailBean.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.MessageDetailBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface MessageInfoLoadModel {
    void load(OnLoadListener<MessageDetailBean> listener, int id);
}
