/*
 * Holds one study-progress record: count values, course and video titles, a percentage, update
 * date and time strings, a description and a banner, plus a local checkType value. Apart from
 * getPercentage, every accessor returns its field exactly as stored.
 */
package com.example.bjjy.model.entity;

import java.math.BigDecimal;

public class StudyRecordBean {

    /**
     * count and nocount are Strings while allcount is an Integer; no method relates or converts
     * them.
     */
    private String count;
    private String nocount;
    private String course_title;
    private Integer cid;
    private Integer allcount;
    /**
     * Stored as BigDecimal but exposed only as a double, through getPercentage.
     */
    private BigDecimal percentage;

    private String update_date;
    private String update_time;
    private String desc;
    private String banner;
    private String video_title;

    private Integer goods_type;
    /**
     * A primitive with default 0, so it has a value even when never set.
     */
    private int checkType=0;

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(Integer goods_type) {
        this.goods_type = goods_type;
    }

    public Integer getAllcount() {
        return allcount;
    }

    public void setAllcount(Integer allcount) {
        this.allcount = allcount;
    }

    /**
     * Converts the stored BigDecimal with doubleValue, so the setter and getter types differ.
     * percentage must be set first, because a null field makes this throw NullPointerException.
     * Example: a BigDecimal of 66.67 comes back as the double 66.67, while a value with more
     * digits than a double can hold is rounded to the nearest double.
     */
    public double getPercentage() {
        return percentage.doubleValue();
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getNocount() {
        return nocount;
    }

    public void setNocount(String nocount) {
        this.nocount = nocount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
