package com.example.bjjy.ui.contract;

/**
 * Publishing takes the text as content together with the target's int id.
 */
public interface PublishCommentsContract {

    interface View {
        void publishSuccess(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String content, int id);
    }
}
