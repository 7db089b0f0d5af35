package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.MessageDetailBean;

/**
 * Loaded by id, and each call delivers one MessageDetailBean.
 */
public interface MessageDetailContract {

    interface View {
        void success(MessageDetailBean messageDetailBean);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(int id);
    }
}
