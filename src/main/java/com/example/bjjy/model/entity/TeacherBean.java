/*
 * Holds three read-only Strings with no setters. Each one stays null unless the object is filled
 * from outside, for example by a JSON parser.
 */
package com.example.bjjy.model.entity;

/**
 * A lecturer of a live course (LiveDetailBean.lecturer).
 */
public class TeacherBean {
    private String username;
    private String face;
    private String remarks;

    public String getUsername() {
        return username;
    }

    public String getFace() {
        return face;
    }

    public String getRemarks() {
        return remarks;
    }
}
