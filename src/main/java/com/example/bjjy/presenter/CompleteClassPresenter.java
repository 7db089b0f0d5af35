package com.example.bjjy.presenter;

import com.example.bjjy.model.CompleteClassLoadModel;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.impl.CompleteClassModelImpl;
import com.example.bjjy.ui.contract.CompleteClassContract;

import java.util.List;

/**
 * Loads one page of classes. The view gets the list plus a separate total. Call init before
 * load, since both fields start null.
 */
public class CompleteClassPresenter implements CompleteClassContract.Presenter {

    private CompleteClassContract.View view;
    private CompleteClassLoadModel loadModel;

    public void init(CompleteClassContract.View view) {
        this.view = view;
        loadModel = new CompleteClassModelImpl();
    }

    @Override
    public void load(int page) {
        loadModel.load(new OnMultiLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> result, int total) {
                // The total comes from the model and may differ from result.size().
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
        },page);
    }
}
