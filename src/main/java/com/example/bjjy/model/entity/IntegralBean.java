/*
 * Holds a page of points history: three Integer totals alongside a list of IntegralDetail entries,
 * each with a config name, a time string and a points amount. It only stores values, and nothing
 * checks that total or integral_count agrees with the list size or with the sum of the entries.
 */
package com.example.bjjy.model.entity;

import java.util.List;

public class IntegralBean {

    private Integer integral_count;
    private Integer now_integral;
    private Integer total;
    /**
     * Null until set, so callers iterating it must check first.
     */
    private List<IntegralDetail> list;

    public Integer getIntegral_count() {
        return integral_count;
    }

    public void setIntegral_count(Integer integral_count) {
        this.integral_count = integral_count;
    }

    public Integer getNow_integral() {
        return now_integral;
    }

    public void setNow_integral(Integer now_integral) {
        this.now_integral = now_integral;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<IntegralDetail> getList() {
        return list;
    }

    public void setList(List<IntegralDetail> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing IntegralBean instance.
     */
    public class IntegralDetail{

        private String config_name;
        /**
         * The time is kept as a string and never parsed here.
         */
        private String create_time;
        private Integer integral;

        public String getConfig_name() {
            return config_name;
        }

        public void setConfig_name(String config_name) {
            this.config_name = config_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public Integer getIntegral() {
            return integral;
        }

        public void setIntegral(Integer integral) {
            this.integral = integral;
        }
    }
}
