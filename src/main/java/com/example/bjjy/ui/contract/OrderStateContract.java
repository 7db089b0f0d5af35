package com.example.bjjy.ui.contract;

/**
 * Declares a load keyed by an orderNo string; success passes a string, and the other callbacks
 * report failure, error or network trouble.
 */
public interface OrderStateContract {

    interface View {
        void success(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(String orderNo);
    }
}
