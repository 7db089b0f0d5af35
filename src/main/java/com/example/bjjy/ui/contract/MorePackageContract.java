package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.ClassBean;

import java.util.List;

/**
 * logVisitTime is a string here, whereas other contracts pass it as an int.
 */
public interface MorePackageContract {

    interface View {
        void success(List<ClassBean> classBeen, int total);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int courseId, int page, String logVisitTime);
    }
}
