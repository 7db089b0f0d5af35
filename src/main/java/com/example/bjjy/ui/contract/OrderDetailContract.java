package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.OrderBean;

/**
 * Declares a load by int id whose View gets one OrderBean on success, or a failure, error or
 * network callback.
 */
public interface OrderDetailContract {

    interface View {
        void success(OrderBean orderBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int id);
    }
}
