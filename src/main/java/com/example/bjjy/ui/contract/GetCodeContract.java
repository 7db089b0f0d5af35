package com.example.bjjy.ui.contract;

/**
 * Declares a load taking a phone string; codeSuccess hands back a string, and the other three
 * callbacks report failure, error or network trouble.
 */
public interface GetCodeContract {

    interface View {
        void codeSuccess(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String phone);
    }
}
