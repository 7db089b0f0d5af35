package com.example.bjjy.presenter;

import com.example.bjjy.model.LiveListLoadModel;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.impl.LiveListModelImpl;
import com.example.bjjy.ui.contract.LiveListContract;

import java.util.List;

/**
 * Loads live classes for state and page. The view gets the list with a separate total. Call init
 * first, since both fields start null.
 */
public class LiveListPresenter implements LiveListContract.Presenter {

    private LiveListContract.View view;
    private LiveListLoadModel loadModel;

    public void init(LiveListContract.View view) {
        this.view = view;
        loadModel = new LiveListModelImpl();
    }

    @Override
    public void load(int state, int page) {
        loadModel.load(new OnMultiLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> result, int total) {
                view.success(result,total);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },state,page);
    }
}
