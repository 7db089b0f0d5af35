/*
 * Parameterless load contract delivering a list of StudyRecordBean entries to the listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.StudyRecordBean;
import com.example.bjjy.presenter.OnLoadListener;

import java.util.List;

public interface StudyRecordLoadModel {
    void load(OnLoadListener<List<StudyRecordBean>> listener);
}
