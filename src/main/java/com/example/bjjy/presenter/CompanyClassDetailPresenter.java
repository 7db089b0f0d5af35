package com.example.bjjy.presenter;

import com.example.bjjy.model.CompanyClassDetailLoadModel;
import com.example.bjjy.model.entity.CompanyClassDetail;
import com.example.bjjy.model.impl.CompanyClassDetailModelImpl;
import com.example.bjjy.ui.contract.CompanyClassDetailContract;

/**
 * Loads one CompanyClassDetail by cid and sid and relays the outcome to the view. Call init
 * first, or load fails on a null model.
 */
public class CompanyClassDetailPresenter implements CompanyClassDetailContract.Presenter {

    private CompanyClassDetailContract.View view;
    private CompanyClassDetailLoadModel loadModel;

    public void init(CompanyClassDetailContract.View view) {
        this.view = view;
        loadModel = new CompanyClassDetailModelImpl();
    }

    @Override
    public void load(int cid, int sid) {
        loadModel.load(new OnLoadListener<CompanyClassDetail>() {
            @Override
            public void onSuccess(CompanyClassDetail result) {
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
        },cid,sid);
    }
}
