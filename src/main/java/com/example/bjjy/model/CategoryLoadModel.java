/*
 * Load contract using a raw OnLoadListener, so no result type is fixed.
 */
package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface CategoryLoadModel {
    void load(OnLoadListener listener);
}
