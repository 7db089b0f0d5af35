package com.example.bjjy.model.entity;

import java.util.List;

/**
 * The search history, kept as JSON in the preferences.
 */
public class SearchHistoryBean {
    private List<String> strList;

    public List<String> getStrList() {
        return strList;
    }

    public void setStrList(List<String> strList) {
        this.strList = strList;
    }
}
