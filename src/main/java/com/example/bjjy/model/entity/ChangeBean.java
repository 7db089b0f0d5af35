package com.example.bjjy.model.entity;

import java.util.List;

/**
 * EventBus event: the chapter (position1) and video (position2) to select in the course directory.
 */
public class ChangeBean {
    private int position1;
    private int position2;
    private List<Chapter> chapters;

    public int getPosition1() {
        return position1;
    }

    public void setPosition1(int position1) {
        this.position1 = position1;
    }

    public int getPosition2() {
        return position2;
    }

    public void setPosition2(int position2) {
        this.position2 = position2;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
