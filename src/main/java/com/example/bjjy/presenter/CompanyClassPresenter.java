/*
 * Fetches the class list with no arguments and hands the outcome to the view: a result list, an
 * error message or a network failure.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.CompanyClassLoadModel;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.impl.CompanyClassModelImpl;
import com.example.bjjy.ui.contract.CompanyClassContract;

import java.util.List;

public class CompanyClassPresenter implements CompanyClassContract.Presenter {

    private CompanyClassContract.View view;
    private CompanyClassLoadModel loadModel;

    /**
     * Must run before load, which dereferences both fields; each call replaces the view and
     * creates a fresh model.
     */
    public void init(CompanyClassContract.View view) {
        this.view = view;
        loadModel = new CompanyClassModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> result) {
                // The list goes to the view as the model supplied it.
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
