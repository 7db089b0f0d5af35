package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.DiscountCodeBean;

/**
 * load takes five arguments in a fixed order, and codeData is an int.
 */
public interface CheckCodeContract {

    interface View {
        void codeSuccess(DiscountCodeBean discountCodeBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String codeNo, int type, int codeData, String phone, String pwd);
    }
}
