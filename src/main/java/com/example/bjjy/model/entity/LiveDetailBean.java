/*
 * Groups the details of one live item: four Integer status values, a money amount, a ClassBean
 * under live and a list of TeacherBean under lecturer. The getters return the stored references,
 * so changes made to the returned list are seen through this object.
 */
package com.example.bjjy.model.entity;

import java.util.List;

public class LiveDetailBean {

    private Integer is_group;
    private Integer is_open;
    /**
     * Money is held as a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String goods_money;
    private Integer is_qf;
    private ClassBean live;
    private List<TeacherBean> lecturer;

    public Integer getIs_group() {
        return is_group;
    }

    public void setIs_group(Integer is_group) {
        this.is_group = is_group;
    }

    public Integer getIs_open() {
        return is_open;
    }

    public void setIs_open(Integer is_open) {
        this.is_open = is_open;
    }

    public Integer getIs_qf() {
        return is_qf;
    }

    public void setIs_qf(Integer is_qf) {
        this.is_qf = is_qf;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    public ClassBean getLive() {
        return live;
    }

    public void setLive(ClassBean live) {
        this.live = live;
    }

    public List<TeacherBean> getLecturer() {
        return lecturer;
    }

    public void setLecturer(List<TeacherBean> lecturer) {
        this.lecturer = lecturer;
    }

}
