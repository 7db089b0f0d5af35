package com.example.bjjy.ui.contract;

/**
 * load takes a commentId and the courseId of that comment.
 */
public interface GiveLikeContract {

    interface View {
        void success(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(int commentId, int courseId);
    }
}
