/*
 * Relays a paged comment load from the model to the view, routing each of the three listener
 * callbacks to its matching view method.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.CommentsLoadModel;
import com.example.bjjy.model.entity.CommentsBean;
import com.example.bjjy.model.impl.CommentsModelImpl;
import com.example.bjjy.ui.contract.CommentsContract;

import java.util.List;

/**
 * Loads one page of a course's comments and passes the list plus two extra ints to the view. Call
 * init before load.
 */
public class CommentsPresenter implements CommentsContract.Presenter {

    private CommentsContract.View view;
    private CommentsLoadModel loadModel;

    public void init(CommentsContract.View view) {
        this.view = view;
        loadModel = new CommentsModelImpl();
    }

    @Override
    public void load(int courseId, int page) {
        loadModel.load(new OnCommentLoadListener<List<CommentsBean>>() {
            @Override
            public void onSuccess(List<CommentsBean> result, int... num) {
                // The listener's varargs ints are unpacked into two positional arguments, so the
                // model must pass at least two values; with fewer, num[1] throws
                // ArrayIndexOutOfBoundsException, and any beyond two are dropped.
                view.success(result,num[0],num[1]);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },courseId,page);
    }
}
