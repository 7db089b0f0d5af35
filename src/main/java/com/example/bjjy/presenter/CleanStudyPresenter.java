package com.example.bjjy.presenter;

import com.example.bjjy.model.CleanStudyLoadModel;
import com.example.bjjy.model.impl.CleanStudyModelImpl;
import com.example.bjjy.ui.contract.CleanStudyContract;

/**
 * Forwards the model's result for the given cids to the view. Call init before load, since load
 * uses both the view and the model and a null field throws NullPointerException.
 */
public class CleanStudyPresenter implements CleanStudyContract.Presenter {

    private CleanStudyContract.View view;
    private CleanStudyLoadModel loadModel;

    public void init(CleanStudyContract.View view) {
        this.view = view;
        loadModel = new CleanStudyModelImpl();
    }

    @Override
    public void load(String cids) {
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result) {
                // A success result goes to view.deleteSuccess, not a generic success method.
                view.deleteSuccess(result);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },cids);
    }
}
