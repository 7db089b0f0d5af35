/*
 * Load contract sending a comment string for a course_id, with a string result.
 */
package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface PublishCommentsLoadModel {
    void load(OnLoadListener<String> listener,int course_id,String comment);
}
