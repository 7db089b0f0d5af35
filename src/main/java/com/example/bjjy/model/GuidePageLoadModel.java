/*
 * Parameterless contract whose listener receives a list of strings.
 */
package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

import java.util.List;

public interface GuidePageLoadModel {
    void load(OnLoadListener<List<String>> listener);
}
