/*
 * Gets payment details for an item: init stores the view and a new PayOrderModelImpl, and load
 * sends the item id and order type, then hands back a PayOrderInfoBean or reports a failure.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.PayOrderInfoLoadModel;
import com.example.bjjy.model.entity.PayOrderInfoBean;
import com.example.bjjy.model.impl.PayOrderModelImpl;
import com.example.bjjy.ui.contract.PayOrderInfoContract;

public class PayOrderInfoPresenter implements PayOrderInfoContract.Presenter {
    private PayOrderInfoContract.View view;
    private PayOrderInfoLoadModel loadModel;

    /**
     * Must come before load; calling it again replaces the view and the model.
     */
    public void init(PayOrderInfoContract.View view) {
        this.view = view;
        loadModel = new PayOrderModelImpl();
    }

    @Override
    public void load(int itemId, String orderType) {
        // The listener comes first, then itemId and orderType in parameter order.
        loadModel.load(new OnLoadListener<PayOrderInfoBean>() {
            @Override
            public void onSuccess(PayOrderInfoBean result) {
                // The bean goes straight to the view without checks.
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
        }, itemId, orderType);
    }
}
