/*
 * Only supnum and is_like have setters, so those two can change on a bean already held. The other
 * fields keep whatever values they were given when filled.
 */
package com.example.bjjy.model.entity;

/**
 * One comment of a course (COMMENTS data.list).
 */
public class CommentsBean {
    private int id;
    private String nickname;
    private String face;
    private String content;
    private String create_time;
    /**
     * supnum is an int, so a count missing from the reply reads as 0.
     */
    private int supnum;
    private int is_like;
    /**
     * reply is a String and stays null when the reply leaves it out, so check it before use.
     */
    private String reply;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getSupnum() {
        return supnum;
    }

    public void setSupnum(int supnum) {
        this.supnum = supnum;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getReply() {
        return reply;
    }
}
