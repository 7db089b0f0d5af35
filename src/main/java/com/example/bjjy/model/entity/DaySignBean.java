package com.example.bjjy.model.entity;

/**
 * One day of the week strip (USER_INDEX data.week): study 0 none, 1 studied, 2 red; is_day 1 today.
 */
public class DaySignBean {
    private String week;
    private String date;
    private int study;
    private int is_day;

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public int getStudy() {
        return study;
    }

    public int getIs_day() {
        return is_day;
    }
}
