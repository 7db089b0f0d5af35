/*
 * Registers an account: init stores the view and builds a RegsiterModelImpl, and load passes the
 * user name and password to it, then relays the string result, error message or network failure to
 * the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.RegisterLoadModel;
import com.example.bjjy.model.impl.RegsiterModelImpl;
import com.example.bjjy.ui.contract.RegisterContract;

public class RegisterPresenter implements RegisterContract.Presenter {
    private RegisterContract.View view;
    private RegisterLoadModel loadModel;

    public void init(RegisterContract.View view) {
        this.view = view;
        loadModel = new RegsiterModelImpl();
    }


    @Override
    public void load(String userName, String password) {
        // Both credentials go to the model in parameter order, and init must have run first.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                view.success(s);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, userName, password);
    }
}
