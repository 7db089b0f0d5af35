/*
 * Load contract taking page and type ints and yielding one ShopNoticeBean.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.ShopNoticeBean;
import com.example.bjjy.presenter.OnLoadListener;

public interface NoticeLoadModel {
    void load(OnLoadListener<ShopNoticeBean> listener,int page,int type);
}
