package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface SingleClickLoadModel {
    /**
     * Records a click; id and type identify the target, and data is free text.
     */
    void load(OnLoadListener<String> listener,int id,int type,String data);
}
