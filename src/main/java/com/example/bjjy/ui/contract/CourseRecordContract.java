package com.example.bjjy.ui.contract;

/**
 * title is an int, and token and userId are passed explicitly to load.
 */
public interface CourseRecordContract {

    interface View {
        void success(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int studyTime, String vid, int duration, int title, String token, String userId);
    }
}
