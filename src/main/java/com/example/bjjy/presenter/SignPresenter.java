/*
 * Loads sign-in data: init keeps the view and creates a SignModelImpl, and load, which takes no
 * arguments, asks the model for a SignInBean and relays it or any failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.SignLoadModel;
import com.example.bjjy.model.entity.SignInBean;
import com.example.bjjy.model.impl.SignModelImpl;
import com.example.bjjy.ui.contract.SignContract;

public class SignPresenter implements SignContract.Presenter {
    private SignContract.View view;
    private SignLoadModel loadModel;

    public void init(SignContract.View view) {
        this.view = view;
        loadModel = new SignModelImpl();
    }

    @Override
    public void load() {
        // loadModel is null until init runs, so init has to come first.
        loadModel.load(new OnLoadListener<SignInBean>() {
            @Override
            public void onSuccess(SignInBean signInBean) {
                view.success(signInBean);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        });
    }
}
