/*
 * Requests a result string for an id through AccessTokenModelImpl and forwards success to
 * accessSuccess, errors to error and network failures to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.AccessTokenLoadModel;
import com.example.bjjy.model.impl.AccessTokenModelImpl;
import com.example.bjjy.ui.contract.AccessTokenContract;

public class AccessTokenPresenter implements AccessTokenContract.Presenter {

    private AccessTokenContract.View view;
    private AccessTokenLoadModel loadModel;

    /**
     * Must run before load; it sets the view and creates the model that load calls.
     */
    public void init(AccessTokenContract.View view){
        this.view = view;
        loadModel = new AccessTokenModelImpl();
    }

    @Override
    public void load(int id){
        // The id is passed after the listener, following the model's parameter order.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result){
                view.accessSuccess(result);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        },id);
    }
}
