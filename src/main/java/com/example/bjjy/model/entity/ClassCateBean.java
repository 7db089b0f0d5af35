package com.example.bjjy.model.entity;

import java.util.List;

/**
 * A category node: cate_name for courses, title for news kinds, child for the next level (up to 3).
 * check is local selection state.
 */
public class ClassCateBean {
    private int id;
    private String cate_name;
    private String title;
    private List<ClassCateBean> child;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ClassCateBean> getChild() {
        return child;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
