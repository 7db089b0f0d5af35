package com.example.bjjy.model.entity;

/**
 * EventBus event: the index of the clicked page of the home gallery banner.
 */
public class BannerPosition {
    private int position;

    public BannerPosition() {
    }

    public BannerPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
