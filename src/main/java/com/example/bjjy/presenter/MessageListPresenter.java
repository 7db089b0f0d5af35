package com.example.bjjy.presenter;

import com.example.bjjy.model.MessageListLoadModel;
import com.example.bjjy.model.entity.MessageListBean;
import com.example.bjjy.model.impl.MessageListModelImpl;
import com.example.bjjy.ui.contract.MessageListContract;

import java.util.List;

/**
 * Loads one page of messages of a kind, sorted by time or heat or matched by keyword. Call init
 * before load.
 */
public class MessageListPresenter implements MessageListContract.Presenter {

    private MessageListContract.View view;
    private MessageListLoadModel loadModel;

    public void init(MessageListContract.View view) {
        this.view = view;
        loadModel = new MessageListModelImpl();
    }

    @Override
    public void load(int kindId, String timeType, String heatType, String keyword, int page) {
        loadModel.load(new OnMultiLoadListener<List<MessageListBean>>() {
            @Override
            public void onSuccess(List<MessageListBean> result, int totalPage) {
                // The int from the shared listener is passed on as the total page count.
                view.success(result,totalPage);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },kindId,timeType,heatType,keyword,page);
    }
}
