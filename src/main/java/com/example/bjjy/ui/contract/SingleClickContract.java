package com.example.bjjy.ui.contract;

/**
 * courseId and typeId are ints, while type is a string such as "video" or "audio".
 */
public interface SingleClickContract {

    interface View {
        void addSuccess(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int courseId, int typeId, String type);
    }
}
