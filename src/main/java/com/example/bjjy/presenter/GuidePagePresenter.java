/*
 * Loads a list of Strings with no arguments and hands the list, an error message or a network
 * failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.GuidePageLoadModel;
import com.example.bjjy.model.impl.GuidePageModelImpl;
import com.example.bjjy.ui.contract.GuidePageContract;

import java.util.List;

public class GuidePagePresenter implements GuidePageContract.Presenter {

    private GuidePageContract.View view;
    private GuidePageLoadModel loadModel;

    public void init(GuidePageContract.View view) {
        this.view = view;
        loadModel = new GuidePageModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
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
