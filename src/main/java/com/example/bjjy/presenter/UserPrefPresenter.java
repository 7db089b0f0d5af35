/*
 * Loads user preferences: init keeps the view and a new UserPrefModelImpl, and load asks the model
 * for one UserPrefBean, relaying it, an error message or a network failure to the view.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.UserPrefLoadModel;
import com.example.bjjy.model.entity.UserPrefBean;
import com.example.bjjy.model.impl.UserPrefModelImpl;
import com.example.bjjy.ui.contract.UserPrefContract;

public class UserPrefPresenter implements UserPrefContract.Presenter {
    private UserPrefContract.View view;
    private UserPrefLoadModel loadModel;

    /**
     * Must be called before load, since loadModel is null until assigned here; calling it again
     * drops the old model.
     */
    public void init(UserPrefContract.View view) {
        this.view = view;
        loadModel = new UserPrefModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<UserPrefBean>() {
            @Override
            public void onSuccess(UserPrefBean userPrefBean) {
                view.success(userPrefBean);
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
