package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.StudyRecordBean;

import java.util.List;

/**
 * Declares an argument-free load whose View gets a StudyRecordBean list on success, or a failure,
 * error or network callback otherwise.
 */
public interface StudyRecordContract {

    interface View {
        void success(List<StudyRecordBean> studyRecordBean);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load();
    }
}
