package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.OrderBean;

import java.util.List;

/**
 * Orders are loaded a page at a time, and success brings the page count as well.
 */
public interface OrderListContract {

    interface View {
        void success(List<OrderBean> orderBeanList, int total);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int pageNum);
    }
}
