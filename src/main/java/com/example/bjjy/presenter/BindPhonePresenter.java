package com.example.bjjy.presenter;

import com.example.bjjy.model.BindPhoneLoadModel;
import com.example.bjjy.model.impl.BindPhoneModelImpl;
import com.example.bjjy.ui.contract.BindPhoneContract;

/**
 * Binds a phone using code and isBind through BindPhoneModelImpl and reports the result to
 * view.success. init must be called before load.
 */
public class BindPhonePresenter implements BindPhoneContract.Presenter {

    private BindPhoneContract.View view;
    private BindPhoneLoadModel loadModel;

    public void init(BindPhoneContract.View view){
        this.view = view;
        loadModel = new BindPhoneModelImpl();
    }

    @Override
    public void load(String phone, String code, int isBind){
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result){
                view.success(result);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        },phone,code,isBind);
    }

}
