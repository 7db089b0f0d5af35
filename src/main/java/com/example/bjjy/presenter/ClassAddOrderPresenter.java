/*
 * Places an order through the same AddOrderModelImpl used by AddOrderPresenter, but reports the
 * result string to this contract's addOrderSuccess, errors to error and network failures to
 * networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.AddOrderLoadModel;
import com.example.bjjy.model.impl.AddOrderModelImpl;
import com.example.bjjy.ui.contract.ClassAddOrderContract;

public class ClassAddOrderPresenter implements ClassAddOrderContract.Presenter {

    private ClassAddOrderContract.View view;
    private AddOrderLoadModel loadModel;

    /**
     * Call before load, which needs the model and view set here.
     */
    public void init(ClassAddOrderContract.View view){
        this.view = view;
        loadModel = new AddOrderModelImpl();
    }
    @Override
    public void load(String couponCode, int itemId, int isSwitch, String orderType){
        // Arguments follow the AddOrderModelImpl order: couponCode, itemId, isSwitch, orderType.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result){
                view.addOrderSuccess(result);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        },couponCode,itemId,isSwitch,orderType);
    }

}
