/*
 * Sends a username and password through AuditLoginModelImpl and reports the result string to
 * loginSuccess, errors to error and network failures to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.AuditLoginLoadModel;
import com.example.bjjy.model.impl.AuditLoginModelImpl;
import com.example.bjjy.ui.contract.AuditLoginContract;

public class AuditLoginPresenter implements AuditLoginContract.Presenter {

    private AuditLoginContract.View view;
    private AuditLoginLoadModel loadModel;

    /**
     * Must precede load, which calls the model created here.
     */
    public void init(AuditLoginContract.View view){
        this.view = view;
        loadModel = new AuditLoginModelImpl();
    }

    @Override
    public void load(String username, String password){
        // The credentials are forwarded unchanged after the listener, username first.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result){
                view.loginSuccess(result);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        },username,password);
    }

}
