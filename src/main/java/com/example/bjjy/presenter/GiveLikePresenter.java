/*
 * Forwards a request with two ids to the like model, mapping each listener callback to one view
 * method.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.GiveLikeLoadModel;
import com.example.bjjy.model.impl.GiveLikeModelImpl;
import com.example.bjjy.ui.contract.GiveLikeContract;

/**
 * Sends commentId and courseId to the like model and reports its String result to the view.
 * Call init before load.
 */
public class GiveLikePresenter implements GiveLikeContract.Presenter {

    private GiveLikeContract.View view;
    private GiveLikeLoadModel loadModel;

    /**
     * Must run before load, which uses both fields without a null check.
     */
    public void init(GiveLikeContract.View view) {
        this.view = view;
        loadModel = new GiveLikeModelImpl();
    }

    @Override
    public void load(int commentId, int courseId) {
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
        },commentId,courseId);
    }
}
