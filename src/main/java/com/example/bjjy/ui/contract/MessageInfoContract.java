package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.MessageDetailBean;

/**
 * Same shape as MessageDetailContract: loaded by id, with a single bean per result.
 */
public interface MessageInfoContract {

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
