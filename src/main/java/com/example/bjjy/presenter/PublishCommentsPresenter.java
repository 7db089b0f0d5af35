/*
 * Submits a comment: init stores the view and a new PublishCommentsModelImpl, and load sends the
 * content and an id, reporting the model's string reply through publishSuccess or a failure
 * through error or networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.PublishCommentsLoadModel;
import com.example.bjjy.model.impl.PublishCommentsModelImpl;
import com.example.bjjy.ui.contract.PublishCommentsContract;

public class PublishCommentsPresenter implements PublishCommentsContract.Presenter {
    private PublishCommentsContract.View view;
    private PublishCommentsLoadModel loadModel;

    public void init(PublishCommentsContract.View view) {
        this.view = view;
        loadModel = new PublishCommentsModelImpl();
    }

    @Override
    public void load(String content, int id) {
        // The model receives id first and content second, the reverse of this method's parameter
        // order.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                view.publishSuccess(s);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, id, content);
    }
}
