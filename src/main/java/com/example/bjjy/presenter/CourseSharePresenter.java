/*
 * Fetches share data with no arguments and delivers the CourseShareBean to the view's
 * getShareSuccess, errors to error and network failures to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.CourseShareLoadModel;
import com.example.bjjy.model.entity.CourseShareBean;
import com.example.bjjy.model.impl.CourseShareModelImpl;
import com.example.bjjy.ui.contract.CourseShareContract;

public class CourseSharePresenter implements CourseShareContract.Presenter {

    private CourseShareContract.View view;
    private CourseShareLoadModel loadModel;

    /**
     * Sets up both fields that load relies on; calling load first throws NullPointerException on
     * loadModel.
     */
    public void init(CourseShareContract.View view) {
        this.view = view;
        loadModel = new CourseShareModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<CourseShareBean>() {
            @Override
            public void onSuccess(CourseShareBean result) {
                view.getShareSuccess(result);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        });
    }
}
