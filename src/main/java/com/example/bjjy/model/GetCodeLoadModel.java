/*
 * Load contract taking a mobile string and returning a string result.
 */
package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface GetCodeLoadModel {
    void load(OnLoadListener<String> listener,String mobile);
}
