package com.example.bjjy.ui.contract;

/**
 * Declares a load taking the phone and psw strings, in that order; success passes a string, and
 * the others report failure, error or network trouble.
 */
public interface RegisterContract {

    interface View {
        void success(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String phone, String psw);
    }
}
