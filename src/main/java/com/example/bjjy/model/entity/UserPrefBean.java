/*
 * Holds one user's profile summary as plain getters and setters: a nested UserPref with id,
 * nickname and face, several Integer flags and counters, an agent image and expiry string, and a
 * list of DaySignBean entries under week. Nothing is computed or checked here. Each value is only
 * stored and returned as it was set.
 */
package com.example.bjjy.model.entity;

import java.util.List;

public class UserPrefBean {
    private UserPref user;
    private Integer  is_rebate;
    private Integer now_integral;
    /**
     * Both counters start at 0, so their getters return 0 rather than null when nothing sets them.
     * An explicit setter call with null still makes them null.
     */
    private Integer new_comment_num = 0;
    private Integer message_num = 0;
    /**
     * is_sign and the other Integer fields without an initializer stay null until set. Unboxing
     * one of them to int before it is set throws NullPointerException.
     */
    private Integer is_sign;
    private Integer study_complete;
    private Integer vip;
    private Integer havecard;
    private Integer is_agent;
    private String agent_img;
    /**
     * Kept as the raw string it was set with; nothing here parses it as a time.
     */
    private String expire_time;

    public Integer getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(Integer is_agent) {
        this.is_agent = is_agent;
    }

    public String getAgent_img() {
        return agent_img;
    }

    public void setAgent_img(String agent_img) {
        this.agent_img = agent_img;
    }

    public List<DaySignBean> getWeek() {
        return week;
    }

    public void setWeek(List<DaySignBean> week) {
        this.week = week;
    }

    /**
     * Declared after its accessors, which has no effect in Java. The list stays null until setWeek
     * is called.
     */
    private List<DaySignBean> week;

    /**
     * A non-static inner class, so every UserPref belongs to an enclosing UserPrefBean instance.
     * Code outside this class must create one as bean.new UserPref().
     */
    public class UserPref{
        private String uid;
        private String nickname;
        private String face;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
    public UserPref getUser() {
        return user;
    }

    public void setUser(UserPref user) {
        this.user = user;
    }

    public Integer getIs_rebate() {
        return is_rebate;
    }

    public void setIs_rebate(Integer is_rebate) {
        this.is_rebate = is_rebate;
    }

    public Integer getNow_integral() {
        return now_integral;
    }

    public void setNow_integral(Integer now_integral) {
        this.now_integral = now_integral;
    }

    public Integer getStudy_complete() {
        return study_complete;
    }

    public void setStudy_complete(Integer study_complete) {
        this.study_complete = study_complete;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public Integer getNew_comment_num() {
        return new_comment_num;
    }

    public void setNew_comment_num(Integer new_comment_num) {
        this.new_comment_num = new_comment_num;
    }

    public Integer getMessage_num() {
        return message_num;
    }

    public void setMessage_num(Integer message_num) {
        this.message_num = message_num;
    }

    public Integer getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(Integer is_sign) {
        this.is_sign = is_sign;
    }

    public Integer getHavecard() {
        return havecard;
    }

    public void setHavecard(Integer havecard) {
        this.havecard = havecard;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
