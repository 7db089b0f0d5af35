/*
 * Loads the message kinds as ClassCateBean items, the same type CourseCatePresenter uses, and
 * routes success, error and network failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.MessageKindLoadModel;
import com.example.bjjy.model.entity.ClassCateBean;
import com.example.bjjy.model.impl.MessageKindModelImpl;
import com.example.bjjy.ui.contract.MessageKindContract;

import java.util.List;

public class MessageKindPresenter implements MessageKindContract.Presenter {

    private MessageKindContract.View view;
    private MessageKindLoadModel loadModel;

    public void init(MessageKindContract.View view) {
        this.view = view;
        loadModel = new MessageKindModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<List<ClassCateBean>>() {
            @Override
            public void onSuccess(List<ClassCateBean> result) {
                // The list reaches the view as the model supplied it.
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
        });
    }
}
