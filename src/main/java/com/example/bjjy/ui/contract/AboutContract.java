/*
 * Declares an argument-free load request whose View gets one AboutBean on success, or failure,
 * error and network callbacks otherwise.
 */
package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.AboutBean;

public interface AboutContract {

    interface View {
        // 获取关于我们信息成功回调
        void success(AboutBean aboutBean);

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
