/*
 * Requests a payment order for an order number: init keeps the view and builds a PayModelImpl, and
 * load asks the model for a WechatPayOrderBean, while failures go to error or networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.PayLoadModel;
import com.example.bjjy.model.entity.WechatPayOrderBean;
import com.example.bjjy.model.impl.PayModelImpl;
import com.example.bjjy.ui.contract.PayContract;

public class PayPresenter implements PayContract.Presenter {
    private PayContract.View view;
    private PayLoadModel loadModel;

    /**
     * load depends on this running first; otherwise loadModel is null.
     */
    public void init(PayContract.View view) {
        this.view = view;
        loadModel = new PayModelImpl();
    }

    @Override
    public void load(String orderNo) {
        // Success goes to paySuccess, not success, and orderNo is passed to the model exactly as
        // received.
        loadModel.load(new OnLoadListener<WechatPayOrderBean>() {
            @Override
            public void onSuccess(WechatPayOrderBean wechatPayOrderBean) {
                view.paySuccess(wechatPayOrderBean);
            }

            @Override
            public void onError(String msg) {
                // Error text from the model reaches the view unchanged.
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, orderNo);
    }
}
