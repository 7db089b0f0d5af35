package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.UserPrefBean;

/**
 * success passes one UserPrefBean, and load takes no arguments.
 */
public interface UserPrefContract {

    interface View {
        void success(UserPrefBean userPrefBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load();
    }
}
