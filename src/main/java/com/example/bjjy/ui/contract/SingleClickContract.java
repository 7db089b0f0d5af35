package com.example.bjjy.ui.contract;

/**
 * codeNo is an int here, whereas AlipayContract and PayContract take string order numbers.
 */
public interface SingleClickContract {

    interface View {
        void addSuccess(String s);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int codeNo, int categoryId, String code);
    }
}
