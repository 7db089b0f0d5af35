package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface CourseRecordLoadModel {
    /**
     * Reports playback progress; studyTime and lengTime are sent as strings.
     */
    void load(OnLoadListener<String> listener, int courseId, String type, int vid, int aid, String studyTime, String lengTime);
}
