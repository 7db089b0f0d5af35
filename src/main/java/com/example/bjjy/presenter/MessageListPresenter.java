package com.example.bjjy.presenter;

import com.example.bjjy.model.MessageListLoadModel;
import com.example.bjjy.model.entity.MessageListBean;
import com.example.bjjy.model.impl.MessageListModelImpl;
import com.example.bjjy.ui.contract.MessageListContract;

import java.util.List;

/**
 * Loads one page of messages for a user, filtered by type and time range. Call init before load.
 */
public class MessageListPresenter implements MessageListContract.Presenter {

    private MessageListContract.View view;
    private MessageListLoadModel loadModel;

    public void init(MessageListContract.View view) {
        this.view = view;
        loadModel = new MessageListModelImpl();
    }

    @Override
    public void load(int userId, String type, String startTime, String endTime, int page) {
        loadModel.load(new OnMultiLoadListener<List<MessageListBean>>() {
            @Override
            public void onSuccess(List<MessageListBean> result, int isRead) {
                // The int from the shared listener is passed on as isRead, not as a total.
                view.success(result,isRead);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },userId,type,startTime,endTime,page);
    }
}
