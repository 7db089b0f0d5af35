/*
 * Loads a list of HomeDataBean with no arguments and relays the result, error text or network
 * failure to the matching view method.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.HomeDataLoadModel;
import com.example.bjjy.model.entity.HomeDataBean;
import com.example.bjjy.model.impl.HomeDataModelImpl;
import com.example.bjjy.ui.contract.HomeDataContract;

import java.util.List;

public class HomeDataPresenter implements HomeDataContract.Presenter {

    private HomeDataContract.View view;
    private HomeDataLoadModel loadModel;

    public void init(HomeDataContract.View view) {
        this.view = view;
        loadModel = new HomeDataModelImpl();
    }

    /**
     * Requires init first; the anonymous listener captures this presenter and reads view when the
     * model calls back, so a view swapped by a later init receives the result.
     */
    @Override
    public void load() {
        loadModel.load(new OnLoadListener<List<HomeDataBean>>() {
            @Override
            public void onSuccess(List<HomeDataBean> result) {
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
