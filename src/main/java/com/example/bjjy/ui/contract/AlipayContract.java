package com.example.bjjy.ui.contract;

/**
 * load takes the order number as orderNo, and success hands back a raw string.
 */
public interface AlipayContract {

    interface View {
        void alipaySuccess(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(String orderNo);
    }
}
