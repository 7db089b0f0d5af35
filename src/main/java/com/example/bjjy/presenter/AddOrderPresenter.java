/*
 * Places an order through AddOrderModelImpl and routes the returned string to addSuccess, a
 * message to error, and network failures to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.AddOrderLoadModel;
import com.example.bjjy.model.impl.AddOrderModelImpl;
import com.example.bjjy.ui.contract.AddOrderContract;

public class AddOrderPresenter implements AddOrderContract.Presenter {

    private AddOrderContract.View view;
    private AddOrderLoadModel loadModel;

    /**
     * Call before load; until then the model and view are null.
     */
    public void init(AddOrderContract.View view){
        this.view = view;
        loadModel = new AddOrderModelImpl();
    }

    @Override
    public void load(String couponCode, int itemId, int isSwitch, String orderType){
        // All four order arguments are forwarded unchanged after the listener, in the same order
        // as this method's parameters.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result){
                view.addSuccess(result);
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
