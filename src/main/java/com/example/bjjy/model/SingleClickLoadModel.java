package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface SingleClickLoadModel {
    /**
     * Records a click; course_id and type_id identify the target, and type is free text.
     */
    void load(OnLoadListener<String> listener,int course_id,int type_id,String type);
}
