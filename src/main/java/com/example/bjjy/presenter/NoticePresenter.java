/*
 * Loads notices page by page: init keeps the view and builds a NoticeModelImpl, and each load call
 * forwards a page and type to that model, then passes back one ShopNoticeBean or a failure.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.NoticeLoadModel;
import com.example.bjjy.model.entity.ShopNoticeBean;
import com.example.bjjy.model.impl.NoticeModelImpl;
import com.example.bjjy.ui.contract.NoticeContract;

public class NoticePresenter implements NoticeContract.Presenter {
    private NoticeContract.View view;
    private NoticeLoadModel loadModel;

    /**
     * Called once before load; a later call swaps in a new view and a new model instance.
     */
    public void init(NoticeContract.View view) {
        this.view = view;
        loadModel = new NoticeModelImpl();
    }

    @Override
    public void load(int page, int type) {
        // The listener comes first and page and type follow in the same order as the
        // parameters here.
        loadModel.load(new OnLoadListener<ShopNoticeBean>() {
            @Override
            public void onSuccess(ShopNoticeBean shopNoticeBean) {
                // No state is kept between pages here.
                view.success(shopNoticeBean);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, page, type);
    }
}
