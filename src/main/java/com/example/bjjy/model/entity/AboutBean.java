/*
 * Plain holder for four values, aboutus, wechat, user_mobile and mobile_bind, each read and
 * written only through its own getter and setter with no checks or conversion.
 */
package com.example.bjjy.model.entity;

public class AboutBean {

    private String aboutus;
    private String wechat;
    private String user_mobile;
    /**
     * Boxed, so it stays null until set, and unboxing it to int while null throws
     * NullPointerException.
     */
    private Integer mobile_bind;

    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public Integer getMobile_bind() {
        return mobile_bind;
    }

    public void setMobile_bind(Integer mobile_bind) {
        this.mobile_bind = mobile_bind;
    }
}
