package com.example.bjjy.presenter;

import com.example.bjjy.model.CourseRecordLoadModel;
import com.example.bjjy.model.impl.CourseRecordModelImpl;
import com.example.bjjy.ui.contract.CourseRecordContract;

/**
 * Loads course records for one id, filtered by a time range and paged. The raw String result goes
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
    public void load(int id, String timeDate, int page, int pageSize, String startTime, String endTime) {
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
        },id,timeDate,page,pageSize,startTime,endTime);
    }
}
