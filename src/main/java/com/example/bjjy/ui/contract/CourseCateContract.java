package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassCateBean;

import java.util.List;

/**
 * Declares an argument-free category load whose View gets a ClassCateBean list on success, or a
 * failure, error or network callback otherwise.
 */
public interface CourseCateContract {

    interface View {
        void success(List<ClassCateBean> classCateBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load();
    }
}
