package com.example.bjjy.presenter;

import com.example.bjjy.model.SearchClassLoadModel;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.impl.SearchClassModelImpl;
import com.example.bjjy.ui.contract.SearchClassContract;

import java.util.List;

/**
 * Presenter for the paged class search. Call init before load, since the view and model are set
 * only there.
 */
public class SearchClassPresenter implements SearchClassContract.Presenter {

    private SearchClassContract.View view;
    private SearchClassLoadModel loadModel;

    public void init(SearchClassContract.View view) {
        this.view = view;
        loadModel = new SearchClassModelImpl();
    }

    @Override
    public void load(String classTypes, String classLevel, String classCategory, int pageNum, int pageSize) {
        // All five filters and paging values go to the model in parameter order. The view gets the
        // page number the model reports with the result.
        loadModel.load(new OnMultiLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> classBeans, int pageNum) {
                view.success(classBeans, pageNum);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, classTypes, classLevel, classCategory, pageNum, pageSize);
    }
}
