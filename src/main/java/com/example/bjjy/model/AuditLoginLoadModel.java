package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface AuditLoginLoadModel {
    /**
     * Audit login using the user name and password; the result comes back as a string.
     */
    void load(OnLoadListener<String> listener,String uname,String pwd);
}
