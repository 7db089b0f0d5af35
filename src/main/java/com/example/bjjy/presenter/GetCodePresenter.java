/*
 * Sends a phone string to the code model and passes the String result to the view's codeSuccess,
 * with errors and network failures relayed separately.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.GetCodeLoadModel;
import com.example.bjjy.model.impl.GetCodeModelImpl;
import com.example.bjjy.ui.contract.GetCodeContract;

public class GetCodePresenter implements GetCodeContract.Presenter {

    private GetCodeContract.View view;
    private GetCodeLoadModel loadModel;

    public void init(GetCodeContract.View view) {
        this.view = view;
        loadModel = new GetCodeModelImpl();
    }

    /**
     * The phone value goes to the model as given, with no format or null check here; init must
     * precede this call.
     */
    @Override
    public void load(String phone) {
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result) {
                view.codeSuccess(result);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },phone);
    }
}
