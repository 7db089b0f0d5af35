/*
 * Loads one MessageDetailBean by id through MessageDetailModelImpl and relays success, error or
 * network failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.MessageDetailLoadModel;
import com.example.bjjy.model.entity.MessageDetailBean;
import com.example.bjjy.model.impl.MessageDetailModelImpl;
import com.example.bjjy.ui.contract.MessageDetailContract;

public class MessageDetailPresenter implements MessageDetailContract.Presenter {

    private MessageDetailContract.View view;
    private MessageDetailLoadModel loadModel;

    public void init(MessageDetailContract.View view) {
        // Each init builds a new MessageDetailModelImpl alongside the view it stores.
        this.view = view;
        loadModel = new MessageDetailModelImpl();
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
