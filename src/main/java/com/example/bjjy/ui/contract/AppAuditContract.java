package com.example.bjjy.ui.contract;

/**
 * Declares an argument-free load; on success the View gets the veriFlag string, and otherwise a
 * failure, error or network callback.
 */
public interface AppAuditContract {

    interface View {
        void auditSuccess(String veriFlag);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load();
    }
}
