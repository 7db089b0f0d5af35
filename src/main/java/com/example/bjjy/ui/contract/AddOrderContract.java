package com.example.bjjy.ui.contract;

/**
 * couponCode and orderType are strings, while itemId and isSwitch are ints.
 */
public interface AddOrderContract {

    interface View {
        void addSuccess(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(String couponCode, int itemId, int isSwitch, String orderType);
    }
}
