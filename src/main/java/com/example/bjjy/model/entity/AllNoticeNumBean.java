package com.example.bjjy.model.entity;

/**
 * EventBus event: the unread count (new comments plus messages) for the message badge.
 */
public class AllNoticeNumBean {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
