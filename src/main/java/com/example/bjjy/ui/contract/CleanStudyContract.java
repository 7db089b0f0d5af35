package com.example.bjjy.ui.contract;

/**
 * The clean request is keyed only by the comma-separated cids string and succeeds with a string.
 */
public interface CleanStudyContract {

    interface View {
        void deleteSuccess(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(String cids);
    }
}
