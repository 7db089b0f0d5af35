package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.AppVersionBean;

/**
 * Declares an argument-free version load; the View gets one AppVersionBean on success, and
 * separate callbacks for a failure message, an error message, or a network problem.
 */
public interface AppVersionContract {

    interface View {
        // 获取APP版本请求成功信息
        void versionSuccess(AppVersionBean appVersionBean);

        // 请求失败回调
        void showFailed(String msg);

        // 错误提示
        void error(String msg);

        // 网络问题
        void networkError();
    }

    interface Presenter {
        void load();
    }
}
