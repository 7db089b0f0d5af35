/*
 * Describes one package: VIP and purchase status values, the package's own ClassBean in
 * package_info and its courses as a list of ClassBean. It only stores references and computes
 * nothing.
 */
package com.example.bjjy.model.entity;

import java.util.List;

public class PackageDetailBean {

    private Integer is_vip;
    private Integer vip_switch;
    /**
     * Named in camelCase unlike its snake_case neighbours, and its getter and setter follow that
     * spelling.
     */
    private Integer isBuy;
    private List<ClassBean> course_list;
    private ClassBean package_info;

    public Integer getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }

    public Integer getVip_switch() {
        return vip_switch;
    }

    public void setVip_switch(Integer vip_switch) {
        this.vip_switch = vip_switch;
    }

    public Integer getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(Integer isBuy) {
        this.isBuy = isBuy;
    }

    public List<ClassBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<ClassBean> course_list) {
        this.course_list = course_list;
    }

    public ClassBean getPackage_info() {
        return package_info;
    }

    public void setPackage_info(ClassBean package_info) {
        this.package_info = package_info;
    }
}
