package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.SignInBean;

/**
 * Declares an argument-free load whose View gets one SignInBean on success, or a failure, error or
 * network callback otherwise.
 */
public interface SignContract {

    interface View {
        void success(SignInBean signInBean);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load();
    }
}
