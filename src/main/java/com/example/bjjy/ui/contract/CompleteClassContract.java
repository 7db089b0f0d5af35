package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassBean;

import java.util.List;

/**
 * Declares a load by page number whose View gets a ClassBean list with an int total, or a failure,
 * error or network callback.
 */
public interface CompleteClassContract {

    interface View {
        void success(List<ClassBean> classBeanList, int total);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int page);
    }
}
