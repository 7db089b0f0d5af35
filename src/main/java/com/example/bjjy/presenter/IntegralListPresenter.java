package com.example.bjjy.presenter;

import com.example.bjjy.model.IntegralListLoadModel;
import com.example.bjjy.model.entity.IntegralBean;
import com.example.bjjy.model.impl.IntegralListModelImpl;
import com.example.bjjy.ui.contract.IntegralListContract;

/**
 * Loads one IntegralBean for page and type and forwards it to the view. Call init before load.
 * The argument order matches the parameter order.
 */
public class IntegralListPresenter implements IntegralListContract.Presenter {

    private IntegralListContract.View view;
    private IntegralListLoadModel loadModel;

    public void init(IntegralListContract.View view) {
        this.view = view;
        loadModel = new IntegralListModelImpl();
    }

    @Override
    public void load(int page, int type) {
        loadModel.load(new OnLoadListener<IntegralBean>() {
            @Override
            public void onSuccess(IntegralBean result) {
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
        },page,type);
    }
}
