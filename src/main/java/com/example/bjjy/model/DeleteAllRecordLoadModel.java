/*
 * Parameterless load contract reporting its outcome to the listener as a string.
 */
package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface DeleteAllRecordLoadModel {
    void load(OnLoadListener<String> listener);
}
