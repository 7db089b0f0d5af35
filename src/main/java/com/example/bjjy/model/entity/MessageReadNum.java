/*
 * Holds one unread-message count; as a primitive int it defaults to 0 and is never null.
 */
package com.example.bjjy.model.entity;

public class MessageReadNum {

    private int notReadNum;

    public int getNotReadNum() {
        return notReadNum;
    }

    public void setNotReadNum(int notReadNum) {
        this.notReadNum = notReadNum;
    }
}
