package com.example.bjjy.ui.contract;

/**
 * Binding takes phone, code and an int isBind, and succeeds with a string.
 */
public interface BindPhoneContract {

    interface View {
        void success(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(String phone, String code, int isBind);
    }
}
