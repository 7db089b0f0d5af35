package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassBean;

import java.util.List;

/**
 * sort is a string, while page and pageSize are ints.
 */
public interface MorePackageContract {

    interface View {
        void success(List<ClassBean> classBeen, int total);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int page, int pageSize, String sort);
    }
}
