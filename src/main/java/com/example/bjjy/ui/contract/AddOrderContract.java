package com.example.bjjy.ui.contract;

/**
 * goodsIds is passed as a single string, while payType and categoryId are ints.
 */
public interface AddOrderContract {

    interface View {
        void addSuccess(String s);
        void showFailed(String msg);
        void error(String msg);
        void networkError();
    }

    interface Presenter {
        void load(String goodsIds, int payType, int categoryId, String remark);
    }
}
