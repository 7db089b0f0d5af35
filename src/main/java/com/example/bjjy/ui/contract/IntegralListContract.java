package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.IntegralBean;

/**
 * 积分商城列表契约
 */
public interface IntegralListContract {

    /**
     * Declares a load taking an int page and an int type, in that order; each success brings one
     * IntegralBean rather than a list.
     */
    interface View {
        void success(IntegralBean integralBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int page, int type);
    }
}
