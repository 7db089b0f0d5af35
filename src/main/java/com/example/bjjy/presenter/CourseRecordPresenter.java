/*
 * Passes six arguments to the model in their declared order and turns the listener's three
 * outcomes into the matching view calls.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.CourseRecordLoadModel;
import com.example.bjjy.model.impl.CourseRecordModelImpl;
import com.example.bjjy.ui.contract.CourseRecordContract;

/**
 * Records how long one course's video or audio was studied. The raw String result goes
 * straight to the view. Call init first.
 */
public class CourseRecordPresenter implements CourseRecordContract.Presenter {

    private CourseRecordContract.View view;
    private CourseRecordLoadModel loadModel;

    public void init(CourseRecordContract.View view) {
        this.view = view;
        loadModel = new CourseRecordModelImpl();
    }

    @Override
    public void load(int courseId, String type, int videoId, int audioId, String studyTime, String length) {
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result) {
                view.success(result);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },courseId,type,videoId,audioId,studyTime,length);
    }
}
