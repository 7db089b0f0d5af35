package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.LiveDetailBean;

/**
 * Live detail is loaded by its id and delivered as one LiveDetailBean.
 */
public interface LiveDetailContract {

    interface View {
        void success(LiveDetailBean liveDetailBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int id);
    }
}
