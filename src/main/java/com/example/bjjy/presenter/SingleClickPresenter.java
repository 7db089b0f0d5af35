/*
 * Sends three course values to a model: init stores the view and a new SingleClickModelImpl, and
 * load hands the model's string reply or any failure back to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.SingleClickLoadModel;
import com.example.bjjy.model.impl.SingleClickModelImpl;
import com.example.bjjy.ui.contract.SingleClickContract;

public class SingleClickPresenter implements SingleClickContract.Presenter {
    private SingleClickContract.View view;
    private SingleClickLoadModel loadModel;

    /**
     * Must run before load, which uses loadModel and view without null checks.
     */
    public void init(SingleClickContract.View view) {
        this.view = view;
        loadModel = new SingleClickModelImpl();
    }

    @Override
    public void load(int courseId, int typeId, String type) {
        // The courseId, typeId and type go in parameter order, and success goes to addSuccess.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                view.addSuccess(s);
            }

            @Override
            public void onError(String msg) {
                // The model's message passes through unchanged.
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, courseId, typeId, type);
    }
}
