/*
 * Forwards each of the model's three outcomes to one view method: the result string to
 * alipaySuccess, an error message to error, and a network failure to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.AlipayLoadModel;
import com.example.bjjy.model.impl.AlipayModelImpl;
import com.example.bjjy.ui.contract.AlipayContract;

/**
 * Sends orderNo to AlipayModelImpl and reports the result to view.alipaySuccess. init must be
 * called before load.
 */
public class AlipayPresenter implements AlipayContract.Presenter {

    private AlipayContract.View view;
    private AlipayLoadModel loadModel;

    /**
     * Each call creates a new AlipayModelImpl and replaces the view the listener reports to.
     */
    public void init(AlipayContract.View view){
        this.view = view;
        loadModel = new AlipayModelImpl();
    }

    @Override
    public void load(String orderNo){
        // The orderNo is passed unchanged after the listener.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result){
                view.alipaySuccess(result);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        },orderNo);
    }

}
