package com.example.bjjy.ui.contract;

/**
 * Declares an argument-free load; showSuccess passes a string, and the other three callbacks
 * report failure, error or network trouble.
 */
public interface MessageShowContract {

    interface View {
        void showSuccess(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load();
    }
}
