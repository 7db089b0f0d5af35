package com.example.bjjy.ui.contract;

/**
 * type, studyTime and length are strings, while the course, video and audio ids are ints.
 */
public interface CourseRecordContract {

    interface View {
        void success(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int courseId, String type, int videoId, int audioId, String studyTime, String length);
    }
}
