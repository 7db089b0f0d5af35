/*
 * Loads the course category list and routes each listener callback to the view method of the same
 * kind, so success, error and network failure each reach the view through their own method.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.CourseCateLoadModel;
import com.example.bjjy.model.entity.ClassCateBean;
import com.example.bjjy.model.impl.CourseCateModelImpl;
import com.example.bjjy.ui.contract.CourseCateContract;

import java.util.List;

public class CourseCatePresenter implements CourseCateContract.Presenter {

    private CourseCateContract.View view;
    private CourseCateLoadModel loadModel;

    public void init(CourseCateContract.View view) {
        this.view = view;
        loadModel = new CourseCateModelImpl();
    }

    /**
     * Takes no parameters; init must have run first or loadModel is null and the call throws
     * NullPointerException.
     */
    @Override
    public void load() {
        loadModel.load(new OnLoadListener<List<ClassCateBean>>() {
            @Override
            public void onSuccess(List<ClassCateBean> result) {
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
