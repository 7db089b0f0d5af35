/*
 * Fires a no-argument request through MessageShowLoadModel and passes its String result to the
 * view's showSuccess, with errors and network failures relayed apart.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.MessageShowLoadModel;
import com.example.bjjy.model.impl.MessageShowModelImpl;
import com.example.bjjy.ui.contract.MessageShowContract;

public class MessageShowPresenter implements MessageShowContract.Presenter {

    private MessageShowContract.View view;
    private MessageShowLoadModel loadModel;

    public void init(MessageShowContract.View view) {
        this.view = view;
        loadModel = new MessageShowModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result) {
                view.showSuccess(result);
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
