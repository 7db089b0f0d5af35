/*
 * Parameterless load contract whose result reaches the listener as a string.
 */
package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface AppAuditLoadModel {
    void load(OnLoadListener<String> listener);
}
