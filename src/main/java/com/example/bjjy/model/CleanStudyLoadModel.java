/*
 * Load contract that sends a keys string and receives a string result.
 */
package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface CleanStudyLoadModel {
    void load(OnLoadListener<String> listener,String keys);
}
