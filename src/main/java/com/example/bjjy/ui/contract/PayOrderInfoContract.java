package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.PayOrderInfoBean;

/**
 * itemId is an int and orderType a string; success returns one PayOrderInfoBean.
 */
public interface PayOrderInfoContract {

    interface View {
        void success(PayOrderInfoBean payOrderInfoBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();

    }

    interface Presenter {
        void load(int itemId, String orderType);
    }
}
