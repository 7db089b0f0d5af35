package com.example.bjjy.ui.contract;

/**
 * Login takes only the code string and succeeds with a string.
 */
public interface LoginContract {

    interface View {
        void success(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(String code);
    }
}
