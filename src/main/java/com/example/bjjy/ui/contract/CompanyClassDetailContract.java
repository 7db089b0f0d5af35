package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.CompanyClassDetail;

/**
 * Both cid and sid are needed to load one CompanyClassDetail.
 */
public interface CompanyClassDetailContract {

    interface View {
        void success(CompanyClassDetail companyClassDetail);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int cid, int sid);
    }
}
