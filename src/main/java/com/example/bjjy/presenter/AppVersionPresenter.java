/*
 * Loads an AppVersionBean through AppVersionModelImpl and hands it to versionSuccess; error
 * messages go to error and network failures to networkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.AppVersionLoadModel;
import com.example.bjjy.model.entity.AppVersionBean;
import com.example.bjjy.model.impl.AppVersionModelImpl;
import com.example.bjjy.ui.contract.AppVersionContract;

public class AppVersionPresenter implements AppVersionContract.Presenter {

    private AppVersionContract.View view;
    private AppVersionLoadModel loadModel;

    /**
     * Call before load; it stores the view and creates the model.
     */
    public void init(AppVersionContract.View view){
        this.view=view;
        loadModel = new AppVersionModelImpl();
    }

    @Override
    public void load(){
        // The bean is passed on unchanged; the view decides what to do with the version data.
        loadModel.load(new OnLoadListener<AppVersionBean>() {
            @Override
            public void onSuccess(AppVersionBean bean){
                view.versionSuccess(bean);
            }

            @Override
            public void onError(final String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        });
    }

}
