/*
 * Parameterless contract yielding a ClassCateBean list, the same entity the course category load
 * returns.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.ClassCateBean;
import com.example.bjjy.presenter.OnLoadListener;

import java.util.List;

public interface MessageKindLoadModel {
    void load(OnLoadListener<List<ClassCateBean>> listener);
}
