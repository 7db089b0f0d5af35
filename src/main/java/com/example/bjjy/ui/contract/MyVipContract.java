package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.VipBean;

/**
 * Declares an argument-free load whose View gets one VipBean on success, or a failure, error or
 * network callback.
 */
public interface MyVipContract {

    interface View {
        void success(VipBean vipBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load();
    }
}
