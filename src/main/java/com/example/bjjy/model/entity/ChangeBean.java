/*
 * Holds three values set one by one through setters. chapterPosition and videoPosition are indexes
 * to read against the chapters list sent with them, and nothing here checks that they fall inside
 * it.
 */
package com.example.bjjy.model.entity;

import java.util.List;

/**
 * EventBus event: the chapter and the video to select in the course directory.
 */
public class ChangeBean {
    private int chapterPosition;
    private int videoPosition;
    /**
     * setChapters stores the given list as it is, without a copy, so whoever sends the event and
     * whoever reads it share the same Chapter objects.
     */
    private List<Chapter> chapters;

    public int getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
