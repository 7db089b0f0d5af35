package com.example.bjjy.ui.contract;

/**
 * Declares an argument-free load; the View gets a string on success, or a failure, error or
 * network callback.
 */
public interface DeleteAllContract {

    interface View {
        void success(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load();
    }
}
