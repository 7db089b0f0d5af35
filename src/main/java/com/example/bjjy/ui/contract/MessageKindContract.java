package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassCateBean;

import java.util.List;

public interface MessageKindContract {

    /**
     * Declares an argument-free load that yields a ClassCateBean list, the same entity type that
     * CourseCateContract uses, plus failure, error and network callbacks.
     */
    interface View {
        void success(List<ClassCateBean> classCateBeanList);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load();
    }
}
