/*
 * Triggers the DeleteAllRecordLoadModel request with no arguments and forwards its String result,
 * error message or network failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.DeleteAllRecordLoadModel;
import com.example.bjjy.model.impl.DeleteAllRecordModelImpl;
import com.example.bjjy.ui.contract.DeleteAllContract;

public class DeleteAllPresenter implements DeleteAllContract.Presenter{

    private DeleteAllContract.View view;
    private DeleteAllRecordLoadModel loadModel;

    /**
     * Call before load; init both stores the view and builds a new model, so repeated calls swap
     * in a fresh pair.
     */
    public void init(DeleteAllContract.View view) {
        this.view = view;
        loadModel = new DeleteAllRecordModelImpl();
    }

    @Override
    public void load() {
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
        });
    }
}
