package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.PackageDetailBean;

/**
 * 课程包详情契约
 */
public interface PackDetailContract {

    /**
     * Package detail is loaded by its id and delivered as one PackageDetailBean.
     */
    interface View {
        void success(PackageDetailBean packageDetailBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int id);
    }
}
