/*
 * Fetches details of one package by id: init stores the view and builds a PackageDetailModelImpl,
 * and load forwards the id, then routes the model's PackageDetailBean, error text or network
 * failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.PackageDetailLoadModel;
import com.example.bjjy.model.entity.PackageDetailBean;
import com.example.bjjy.model.impl.PackageDetailModelImpl;
import com.example.bjjy.ui.contract.PackDetailContract;

public class PackageDetailPresenter implements PackDetailContract.Presenter {
    private PackDetailContract.View view;
    private PackageDetailLoadModel loadModel;

    /**
     * Run this before load, because loadModel stays null until it is assigned here.
     */
    public void init(PackDetailContract.View view) {
        this.view = view;
        loadModel = new PackageDetailModelImpl();
    }

    @Override
    public void load(int id) {
        loadModel.load(new OnLoadListener<PackageDetailBean>() {
            @Override
            public void onSuccess(PackageDetailBean packageDetailBean) {
                view.success(packageDetailBean);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                // Network failures reach the view with no message, unlike onError.
                view.networkError();
            }
        }, id);
    }
}
