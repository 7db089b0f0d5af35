package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface CourseRecordLoadModel {
    /**
     * Reports playback progress; end_time and speed are sent as strings.
     */
    void load(OnLoadListener<String> listener, int course_id, String name, int id, int video_id, String end_time, String speed);
}
