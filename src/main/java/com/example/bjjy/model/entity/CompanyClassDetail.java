/*
 * Pairs one ClassBean, course, with an agency_name string; both start null and are set and read
 * directly through their accessors.
 */
package com.example.bjjy.model.entity;

public class CompanyClassDetail {
    private ClassBean course;
    private String agency_name;

    public String getAgency_name() {
        return agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public ClassBean getCourse() {
        return course;
    }

    public void setCourse(ClassBean course) {
        this.course = course;
    }

}
