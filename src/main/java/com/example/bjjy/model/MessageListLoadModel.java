package com.example.bjjy.model;

import com.example.bjjy.model.entity.MessageListBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface MessageListLoadModel {
    /**
     * Paged message list of the category id; timeType, heatType and keyword are optional string
     * filters.
     */
    void load(OnMultiLoadListener<List<MessageListBean>> listener, int id, String timeType, String heatType, String keyword, int page);
}
