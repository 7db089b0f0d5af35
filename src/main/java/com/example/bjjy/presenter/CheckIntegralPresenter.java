/*
 * Forwards the model's outcomes: the UserIntegralBean to checkSuccess, an error message to error,
 * and a network failure to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.CheckIntegralLoadModel;
import com.example.bjjy.model.entity.UserIntegralBean;
import com.example.bjjy.model.impl.CheckIntegralModelImpl;
import com.example.bjjy.ui.contract.CheckIntegralContract;

/**
 * Loads a UserIntegralBean for oldPrice, couponMinus and isSwitch, and passes it to
 * view.checkSuccess. init must be called before load.
 */
public class CheckIntegralPresenter implements CheckIntegralContract.Presenter {

    private CheckIntegralContract.View view;
    private CheckIntegralLoadModel loadModel;

    /**
     * Creates a new CheckIntegralModelImpl on every call and replaces the stored view.
     */
    public void init(CheckIntegralContract.View view){
        this.view = view;
        loadModel = new CheckIntegralModelImpl();
    }

    @Override
    public void load(String oldPrice, String couponMinus, int isSwitch){
        // oldPrice and couponMinus are passed as strings, unparsed, with isSwitch after them in
        // the model's parameter order.
        loadModel.load(new OnLoadListener<UserIntegralBean>() {
            @Override
            public void onSuccess(UserIntegralBean bean){
                view.checkSuccess(bean);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        },oldPrice,couponMinus,isSwitch);
    }

}
