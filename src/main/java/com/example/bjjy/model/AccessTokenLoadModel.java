package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface AccessTokenLoadModel {
    /**
     * Fetches the access token for the given id as a string.
     */
    void load(OnLoadListener<String> listener,int id);
}
