/*
 * Paged contract in which course_id and page yield a CommentsBean list through a comment listener.
 */
package com.example.bjjy.model;

import com.example.bjjy.model.entity.CommentsBean;
import com.example.bjjy.presenter.OnCommentLoadListener;

import java.util.List;

public interface CommentsLoadModel {
    void load(OnCommentLoadListener<List<CommentsBean>> listener,int course_id,int page);
}
