package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassBean;

import java.util.List;

/**
 * Declares an argument-free load whose View gets a list of ClassBean on success, or a failure,
 * error or network callback otherwise.
 */
public interface CompanyClassContract {

    interface View {
        void success(List<ClassBean> classBeanList);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load();
    }
}
