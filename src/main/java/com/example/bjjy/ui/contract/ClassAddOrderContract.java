package com.example.bjjy.ui.contract;

/**
 * couponCode and orderType are strings; itemId and isSwitch are ints, in that order.
 */
public interface ClassAddOrderContract {

    interface View {
        void addOrderSuccess(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String couponCode, int itemId, int isSwitch, String orderType);
    }
}
