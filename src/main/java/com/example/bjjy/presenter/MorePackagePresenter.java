package com.example.bjjy.presenter;

import com.example.bjjy.model.MorePackageLoadModel;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.impl.MorePackageModelImpl;
import com.example.bjjy.ui.contract.MorePackageContract;

import java.util.List;

/**
 * Loads one page of package classes in the given sort, with a separate total. Call init first.
 * Arguments go in as page, pageSize, sort.
 */
public class MorePackagePresenter implements MorePackageContract.Presenter {

    private MorePackageContract.View view;
    private MorePackageLoadModel loadModel;

    public void init(MorePackageContract.View view) {
        this.view = view;
        loadModel = new MorePackageModelImpl();
    }

    @Override
    public void load(int page, int pageSize,String sort) {
        loadModel.load(new OnMultiLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> result, int total) {
                view.success(result,total);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },page,pageSize,sort);
    }
}
