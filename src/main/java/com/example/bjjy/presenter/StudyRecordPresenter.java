/*
 * Loads the study record list in one call: init stores the view and builds a StudyRecordModelImpl,
 * and load takes no paging values, then hands the model's list of StudyRecordBean or its failure
 * to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.StudyRecordLoadModel;
import com.example.bjjy.model.entity.StudyRecordBean;
import com.example.bjjy.model.impl.StudyRecordModelImpl;
import com.example.bjjy.ui.contract.StudyRecordContract;

import java.util.List;

public class StudyRecordPresenter implements StudyRecordContract.Presenter {
    private StudyRecordContract.View view;
    private StudyRecordLoadModel loadModel;

    public void init(StudyRecordContract.View view) {
        this.view = view;
        loadModel = new StudyRecordModelImpl();
    }

    @Override
    public void load() {
        // Unlike the paged order list, this listener gets no page count, so the view receives only
        // the list.
        loadModel.load(new OnLoadListener<List<StudyRecordBean>>() {
            @Override
            public void onSuccess(List<StudyRecordBean> studyRecordBeans) {
                view.success(studyRecordBeans);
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
