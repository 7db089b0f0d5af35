/*
 * Declares a load by int id that yields one ClassDetailBean; its network callback is named
 * classNetworkError, unlike the networkError used by the other contracts.
 */
package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassDetailBean;

/**
 * 分类详情契约
 */
public interface ClassDetailContract {

    interface View {
        void success(ClassDetailBean classDetailBean);

        void showFailed(String msg);

        void error(String msg);

        void classNetworkError();

    }

    interface Presenter {
        void load(int id);
    }
}
