package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassBean;

import java.util.List;

/**
 * Filtered by state and paged by page, success returns the list together with its total.
 */
public interface LiveListContract {

    interface View {
        void success(List<ClassBean> classBeanList, int total);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int state, int page);
    }
}
