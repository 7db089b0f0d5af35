/*
 * Fetches one order by its id: init stores the view and builds an OrderDetailModelImpl, and load
 * relays the model's OrderBean, error text or network failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.OrderDetailLadoModel;
import com.example.bjjy.model.entity.OrderBean;
import com.example.bjjy.model.impl.OrderDetailModelImpl;
import com.example.bjjy.ui.contract.OrderDetailContract;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private OrderDetailContract.View view;
    private OrderDetailLadoModel loadModel;


    /**
     * Must run before load, which uses loadModel without a null check.
     */
    public void init(OrderDetailContract.View view) {
        this.view = view;
        loadModel = new OrderDetailModelImpl();
    }

    @Override
    public void load(int orderId) {
        loadModel.load(new OnLoadListener<OrderBean>() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                // The bean reaches the view as delivered, with no checks here.
                view.success(orderBean);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, orderId);
    }
}
