package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.CourseShareBean;

/**
 * Declares an argument-free load whose View gets one CourseShareBean from getShareSuccess, or a
 * failure, error or network callback otherwise.
 */
public interface CourseShareContract {

    interface View {
        void getShareSuccess(CourseShareBean courseShareBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();

    }

    interface Presenter {
        void load();
    }
}
