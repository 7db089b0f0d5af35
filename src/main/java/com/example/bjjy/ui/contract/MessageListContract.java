package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.MessageListBean;

import java.util.List;

/**
 * 消息列表契约
 */
public interface MessageListContract {

    /**
     * load takes five arguments in a fixed order, and only kindId and page are ints.
     */
    interface View {
        void success(List<MessageListBean> messageListBeen, int total);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int kindId, String timeType, String heatType, String keyword, int page);
    }
}
