/*
 * Loads a ClassDetailBean for an id through ClassDetailModelImpl and passes it to success, errors
 * to error, and network failures to the view's classNetworkError.
 */
package com.example.bjjy.presenter;

import com.example.bjjy.model.ClassDetailLoadModel;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.impl.ClassDetailModelImpl;
import com.example.bjjy.ui.contract.ClassDetailContract;

public class ClassDetailPresenter implements ClassDetailContract.Presenter{

    private ClassDetailContract.View view;
    private ClassDetailLoadModel loadModel;

    /**
     * Must run before load, which uses both fields set here.
     */
    public void init(ClassDetailContract.View view){
        this.view = view;
        loadModel = new ClassDetailModelImpl();
    }

    @Override
    public void load(int id){
        loadModel.load(new OnLoadListener<ClassDetailBean>() {
            @Override
            public void onSuccess(ClassDetailBean bean){
                view.success(bean);
            }

            @Override
            public void onError(String message){
                view.error(message);
            }

            // Unlike the other presenters, a network failure is reported through classNetworkError
            // rather than networkError.
            @Override
            public void networkError(){
                view.classNetworkError();
            }
        },id);
    }
}
