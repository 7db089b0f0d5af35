/*
 * Queries an order's state by order number: init stores the view and a new OrderStateModelImpl,
 * and load relays the model's string result, error message or network failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.OrderStateLoadModel;
import com.example.bjjy.model.impl.OrderStateModelImpl;
import com.example.bjjy.ui.contract.OrderStateContract;

public class OrderStatePresenter implements OrderStateContract.Presenter {
    private OrderStateContract.View view;
    private OrderStateLoadModel loadModel;

    public void init(OrderStateContract.View view) {
        this.view = view;
        loadModel = new OrderStateModelImpl();
    }

    @Override
    public void load(String orderNo) {
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                // The string is passed through unparsed, so reading it is left to the view.
                view.success(s);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, orderNo);
    }
}
