/*
 * Loads a MessageDetailBean by id through the info model and passes each outcome to the view; it
 * shares the bean type with MessageDetailPresenter but uses a different model.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.MessageInfoLoadModel;
import com.example.bjjy.model.entity.MessageDetailBean;
import com.example.bjjy.model.impl.MessageInfoModelImpl;
import com.example.bjjy.ui.contract.MessageInfoContract;

public class MessageInfoPresenter implements MessageInfoContract.Presenter {

    private MessageInfoContract.View view;
    private MessageInfoLoadModel loadModel;

    public void init(MessageInfoContract.View view) {
        this.view = view;
        // Each init builds a new MessageInfoModelImpl.
        loadModel = new MessageInfoModelImpl();
    }

    @Override
    public void load(int id) {
        loadModel.load(new OnLoadListener<MessageDetailBean>() {
            @Override
            public void onSuccess(MessageDetailBean result) {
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
        },id);
    }
}
