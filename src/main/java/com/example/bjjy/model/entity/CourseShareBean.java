/*
 * Plain data holder for a set of share address strings, one per content kind, plus an Integer
 * flag; it has only getters and setters and no logic, so callers read back whatever was set, and
 * any field never set stays null.
 */
package com.example.bjjy.model.entity;

public class CourseShareBean {
    //分享地址
    private String live;
    private String video_course;
    private String audio_course;
    private String down;
    private String packages;
    /**
     * Integer rather than int, so a missing value is null, not 0; unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer has_wechat;

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getVideo_course() {
        return video_course;
    }

    public void setVideo_course(String video_course) {
        this.video_course = video_course;
    }

    public String getAudio_course() {
        return audio_course;
    }

    public void setAudio_course(String audio_course) {
        this.audio_course = audio_course;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public Integer getHas_wechat() {
        return has_wechat;
    }

    public void setHas_wechat(Integer has_wechat) {
        this.has_wechat = has_wechat;
    }
}
