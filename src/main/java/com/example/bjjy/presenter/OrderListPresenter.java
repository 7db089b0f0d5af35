/*
 * Loads the order list one page at a time: init ties the view to a new OrderListModelImpl, and
 * load sends a page number, then hands the view that page's orders together with the total page
 * count.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.OrderListLoadModel;
import com.example.bjjy.model.entity.OrderBean;
import com.example.bjjy.model.impl.OrderListModelImpl;
import com.example.bjjy.ui.contract.OrderListContract;

import java.util.List;

public class OrderListPresenter implements OrderListContract.Presenter {
    private OrderListContract.View view;
    private OrderListLoadModel loadModel;

    /**
     * Each call replaces both the view and the model, and load must come after it.
     */
    public void init(OrderListContract.View view) {
        this.view = view;
        loadModel = new OrderListModelImpl();
    }

    @Override
    public void load(int pageNum) {
        // The view gets the page count that the model reports with the result, so it knows when
        // paging ends.
        loadModel.load(new OnMultiLoadListener<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orderBeans, int totalPage) {
                view.success(orderBeans, totalPage);
            }

            @Override
            public void onError(String msg) {
                // Errors carry only the model's message text.
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, pageNum);
    }
}
