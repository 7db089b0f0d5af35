/*
 * Runs a parameterless request through AppAuditModelImpl and passes a string result to
 * auditSuccess, a message to error and network failures to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.AppAuditLoadModel;
import com.example.bjjy.model.impl.AppAuditModelImpl;
import com.example.bjjy.ui.contract.AppAuditContract;

public class AppAuditPresenter implements AppAuditContract.Presenter {

    private AppAuditContract.View view;
    private AppAuditLoadModel loadModel;

    /**
     * Must be called before load, which uses the model created here.
     */
    public void init(AppAuditContract.View view){
        this.view = view;
        loadModel = new AppAuditModelImpl();
    }

    @Override
    public void load(){
        // The listener reads the view field when each outcome arrives, so the latest init decides
        // which view is told.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result){
                view.auditSuccess(result);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        });
    }

}
