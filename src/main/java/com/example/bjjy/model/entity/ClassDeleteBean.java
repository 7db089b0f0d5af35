package com.example.bjjy.model.entity;

/**
 * EventBus event: a downloaded video (type 1) or audio (type 2) was deleted; deleteAll 1 means every
 * download, deleteThis 1 the whole course. Getters return int, as callers compare them with ==.
 */
public class ClassDeleteBean {
    private int cid;
    private int vid;
    private int type;
    private int parentPosition;
    private int ownPosition;
    private int deleteAll;
    private int deleteThis;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getOwnPosition() {
        return ownPosition;
    }

    public void setOwnPosition(int ownPosition) {
        this.ownPosition = ownPosition;
    }

    public int getDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(int deleteAll) {
        this.deleteAll = deleteAll;
    }

    public int getDeleteThis() {
        return deleteThis;
    }

    public void setDeleteThis(int deleteThis) {
        this.deleteThis = deleteThis;
    }
}
