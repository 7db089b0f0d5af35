package com.example.bjjy.ui.contract;

import java.util.List;

/**
 * Declares an argument-free load whose success passes a list of strings, with failure, error and
 * network callbacks beside it.
 */
public interface GuidePageContract {

    interface View {
        void success(List<String> s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load();
    }
}
