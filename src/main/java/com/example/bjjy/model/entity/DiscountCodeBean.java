/*
 * Carries the result of applying a discount code: the code itself, amounts taken off, prices, a
 * tip text and a nested UserIntegralBean with points data. It only stores and returns values and
 * computes nothing, so any relation between the amounts is left to whoever fills it. All fields
 * are boxed types, so each can be null, and unboxing a null Double into a double throws
 * NullPointerException.
 */
package com.example.bjjy.model.entity;

public class DiscountCodeBean {

    private Integer id;
    private String coupon_code;
    private Double minus;
    private String minus_name;
    private String tip;
    /**
     * The order price is kept as a String here and again as a Double in order_price2; the class
     * never converts or compares the two.
     */
    private String order_price;
    private Double coupon_minus;
    private Double order_price2;
    /**
     * Same type as PayOrderInfoBean's integral_data, so the points fields read the same way from
     * both.
     */
    private UserIntegralBean checkData;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public Double getMinus() {
        return minus;
    }

    public void setMinus(Double minus) {
        this.minus = minus;
    }

    public String getMinus_name() {
        return minus_name;
    }

    public void setMinus_name(String minus_name) {
        this.minus_name = minus_name;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public Double getCoupon_minus() {
        return coupon_minus;
    }

    public void setCoupon_minus(Double coupon_minus) {
        this.coupon_minus = coupon_minus;
    }

    public Double getOrder_price2() {
        return order_price2;
    }

    public void setOrder_price2(Double order_price2) {
        this.order_price2 = order_price2;
    }

    public UserIntegralBean getCheckData() {
        return checkData;
    }

    public void setCheckData(UserIntegralBean checkData) {
        this.checkData = checkData;
    }
}
