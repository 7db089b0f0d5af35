package com.example.bjjy.ui.contract;

/**
 * Declares a load taking one int id; the View gets a plain string on success, or a failure, error
 * or network callback.
 */
public interface AccessTokenContract {

    interface View {
        void accessSuccess(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(int id);
    }
}
