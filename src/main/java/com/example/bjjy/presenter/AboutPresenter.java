/*
 * Connects an AboutContract view to AboutModelImpl: load requests an AboutBean and forwards each
 * of the model's three outcomes to the matching view method.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.AboutLoadModel;
import com.example.bjjy.model.entity.AboutBean;
import com.example.bjjy.model.impl.AboutModelImpl;
import com.example.bjjy.ui.contract.AboutContract;

public class AboutPresenter implements AboutContract.Presenter{

    private AboutContract.View view;
    private AboutLoadModel loadModel;

    /**
     * Must run before load, since load uses both the model and the view set here.
     */
    public void init(AboutContract.View view){
        this.view = view;
        loadModel = new AboutModelImpl();
    }

    @Override
    public void load(){
        // A null view at callback time would throw inside whichever outcome arrives.
        loadModel.load(new OnLoadListener<AboutBean>() {
            @Override
            public void onSuccess(AboutBean bean){
                view.success(bean);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            @Override
            public void networkError(){
                view.networkError();
            }
        });
    }

}
