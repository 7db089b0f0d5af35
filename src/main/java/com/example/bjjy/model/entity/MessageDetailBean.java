/*
 * Holds one article's fields, all read-only through getters and with no setters.
 */
package com.example.bjjy.model.entity;

/**
 * A news article (MESSAGE_DETAIL / MESSAGE_INFO data); content is HTML.
 */
public class MessageDetailBean {
    private int id;
    private String title;
    private String content;
    private String create_time;
    /**
     * views is an int, so a count missing from the reply reads as 0.
     */
    private int views;
    private String photopath;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getViews() {
        return views;
    }

    public String getPhotopath() {
        return photopath;
    }
}
