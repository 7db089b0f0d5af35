package com.example.bjjy.ui.contract;

/**
 * isBuy and code are strings; payType and categoryId are ints, in that order.
 */
public interface ClassAddOrderContract {

    interface View {
        void addOrderSuccess(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String isBuy, int payType, int categoryId, String code);
    }
}
