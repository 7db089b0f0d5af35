/*
 * Checks a coupon code through CheckCodeModelImpl and passes the resulting DiscountCodeBean to
 * codeSuccess, errors to error and network failures to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.CheckCodeLoadModel;
import com.example.bjjy.model.entity.DiscountCodeBean;
import com.example.bjjy.model.impl.CheckCodeModelImpl;
import com.example.bjjy.ui.contract.CheckCodeContract;

public class CheckCodePresenter implements CheckCodeContract.Presenter {

    private CheckCodeContract.View view;
    private CheckCodeLoadModel loadModel;

    /**
     * Must run before load; it creates the model and stores the view.
     */
    public void init(CheckCodeContract.View view){
        this.view = view;
        loadModel = new CheckCodeModelImpl();
    }

    @Override
    public void load(String orderType, int isSwitch, int itemId, String couponCode, String price){
        // Arguments go to the model as orderType, isSwitch, itemId, couponCode, price, an order
        // unlike the order presenters' couponCode, itemId, isSwitch, orderType; price stays a
        // string.
        loadModel.load(new OnLoadListener<DiscountCodeBean>() {
            @Override
            public void onSuccess(DiscountCodeBean bean){
                view.codeSuccess(bean);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        },orderType,isSwitch,itemId,couponCode,price);
    }

}
