package com.example.bjjy.ui.contract;

/**
 * The audit login needs both username and password, and both are strings.
 */
public interface AuditLoginContract {

    interface View {
        void loginSuccess(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(String username, String password);
    }
}
