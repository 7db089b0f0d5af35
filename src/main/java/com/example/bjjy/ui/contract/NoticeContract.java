package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ShopNoticeBean;

/**
 * Notices are paged by page and filtered by type, and each page arrives as one ShopNoticeBean.
 */
public interface NoticeContract {

    interface View {
        void success(ShopNoticeBean shopNoticeBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int page, int type);
    }
}
