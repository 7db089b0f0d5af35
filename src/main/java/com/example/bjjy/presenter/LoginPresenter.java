/*
 * Submits a login code to the model and forwards the String result, error message or network
 * failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.LoginLoadModel;
import com.example.bjjy.model.impl.LoginModelImpl;
import com.example.bjjy.ui.contract.LoginContract;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;
    private LoginLoadModel loadModel;

    public void init(LoginContract.View view) {
        this.view = view;
        loadModel = new LoginModelImpl();
    }

    @Override
    public void load(String code) {
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result) {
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
        },code);
    }
}
