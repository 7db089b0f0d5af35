package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.HomeDataBean;

import java.util.List;

/**
 * Declares an argument-free load whose View gets a HomeDataBean list on success, or a failure,
 * error or network callback otherwise.
 */
public interface HomeDataContract {

    interface View {
        void success(List<HomeDataBean> homeDataBeanList);

        void showFailed(String msg);

        void error(String msg);

        void networkError();

    }

    interface Presenter {
        void load();
    }
}
