/*
 * Holds the outcome of a points deduction check: a status value plus the four figures named in the
 * field comment. DiscountCodeBean and PayOrderInfoBean both embed it. It computes nothing, so
 * order_price here is whatever was set and is never recalculated from the deduction.
 */
package com.example.bjjy.model.entity;

public class UserIntegralBean {
    private Integer status;
    /**
     * consume_integral: 需要的积分
     * deducted_integral: 抵扣的积分
     * deducted_money: 抵扣的钱
     * order_price: 使用积分后的订单价格
     */

    private Integer consume_integral;
    private Integer deducted_integral;
    /**
     * Money figures are Strings while point counts are Integers, so any arithmetic between them
     * needs parsing.
     */
    private String deducted_money;
    private String order_price;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getConsume_integral() {
        return consume_integral;
    }

    public void setConsume_integral(Integer consume_integral) {
        this.consume_integral = consume_integral;
    }

    public Integer getDeducted_integral() {
        return deducted_integral;
    }

    public void setDeducted_integral(Integer deducted_integral) {
        this.deducted_integral = deducted_integral;
    }

    public String getDeducted_money() {
        return deducted_money;
    }

    public void setDeducted_money(String deducted_money) {
        this.deducted_money = deducted_money;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }
}
