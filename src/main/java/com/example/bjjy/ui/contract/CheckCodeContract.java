package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.DiscountCodeBean;

/**
 * load takes five arguments in a fixed order, and isSwitch and itemId are ints.
 */
public interface CheckCodeContract {

    interface View {
        void codeSuccess(DiscountCodeBean discountCodeBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String orderType, int isSwitch, int itemId, String couponCode, String price);
    }
}
