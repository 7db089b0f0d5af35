/*
 * Carries the same fields as MessageDetailBean except content, so list rows hold no article body.
 * It has getters only.
 */
package com.example.bjjy.model.entity;

/**
 * A news article row (MESSAGE_LIST data.list).
 */
public class MessageListBean {
    private int id;
    private String title;
    private String create_time;
    private String photopath;
    private int views;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPhotopath() {
        return photopath;
    }

    public int getViews() {
        return views;
    }
}
