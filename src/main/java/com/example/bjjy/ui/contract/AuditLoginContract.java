package com.example.bjjy.ui.contract;

/**
 * The audit login needs both ip and companyId, and both are strings.
 */
public interface AuditLoginContract {

    interface View {
        void loginSuccess(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(String ip, String companyId);
    }
}
