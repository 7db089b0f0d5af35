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
    public void load(String keyword, String category, String sort, int page, int pageSize) {
        // All five filters and paging values go to the model in parameter order. The view gets the
        // page count the model reports with the result.
        loadModel.load(new OnMultiLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> classBeans, int totalPage) {
                view.success(classBeans, totalPage);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, keyword, category, sort, page, pageSize);
    }
}
