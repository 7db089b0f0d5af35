/*
 * Connects a VIP screen to its model: init stores the view and creates a fresh MyVipModelImpl,
 * then load asks the model for a VipBean and relays each outcome to the matching view method.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.MyVipLoadModel;
import com.example.bjjy.model.entity.VipBean;
import com.example.bjjy.model.impl.MyVipModelImpl;
import com.example.bjjy.ui.contract.MyVipContract;

public class MyVipPresenter implements MyVipContract.Presenter {
    private MyVipContract.View view;
    private MyVipLoadModel loadModel;

    public void init(MyVipContract.View view) {
        this.view = view;
        loadModel = new MyVipModelImpl();
    }

    @Override
    public void load() {
        // load needs init to have run first, because loadModel is null until init assigns it.
        loadModel.load(new OnLoadListener<VipBean>() {
            @Override
            public void onSuccess(VipBean vipBean) {
                view.success(vipBean);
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
