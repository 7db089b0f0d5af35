package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.UserIntegralBean;

/**
 * couponMinus is a string while isSwitch is an int, and the result is one UserIntegralBean.
 */
public interface CheckIntegralContract {

    interface View {
        void checkSuccess(UserIntegralBean userIntegralBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String oldPrice, String couponMinus, int isSwitch);
    }
}
