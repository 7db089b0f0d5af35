/*
 * Loads one LiveDetailBean by id and delivers it, or the error or network failure, to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.LiveDetailLoadModel;
import com.example.bjjy.model.entity.LiveDetailBean;
import com.example.bjjy.model.impl.LiveDetailModelImpl;
import com.example.bjjy.ui.contract.LiveDetailContract;

public class LiveDetailPresenter implements LiveDetailContract.Presenter {

    private LiveDetailContract.View view;
    private LiveDetailLoadModel loadModel;

    /**
     * Run before load; both fields start null and load uses them with no check.
     */
    public void init(LiveDetailContract.View view) {
        this.view = view;
        loadModel = new LiveDetailModelImpl();
    }

    @Override
    public void load(int id) {
        loadModel.load(new OnLoadListener<LiveDetailBean>() {
            @Override
            public void onSuccess(LiveDetailBean result) {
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
        },id);
    }
}
