package com.example.bjjy.model;

import com.example.bjjy.model.entity.MessageListBean;
import com.example.bjjy.presenter.OnMultiLoadListener;

import java.util.List;

public interface MessageListLoadModel {
    /**
     * Paged, filtered message list; kind_id, title and timesort are strings, passed unparsed, and
     * type selects the variant.
     */
    void load(OnMultiLoadListener<List<MessageListBean>> listener, int page, String kind_id, String title, String timesort, int type);
}
