package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.WechatPayOrderBean;

/**
 * Declares a load keyed by an orderNo string; paySuccess delivers one WechatPayOrderBean, while
 * failure, error and network problems each have their own callback.
 */
public interface PayContract {

    interface View {
        void paySuccess(WechatPayOrderBean wechatPayOrderBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String orderNo);
    }
}
