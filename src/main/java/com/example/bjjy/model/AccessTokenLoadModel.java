package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface AccessTokenLoadModel {
    /**
     * Fetches an access token as a string; type selects the request variant.
     */
    void load(OnLoadListener<String> listener,int type);
}
