package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassBean;

import java.util.List;

/**
 * Only page and pageSize are ints, and success returns the list with its total.
 */
public interface SearchClassContract {

    interface View {
        void success(List<ClassBean> classBeanList, int total);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String keyword, String category, String sort, int page, int pageSize);
    }
}
