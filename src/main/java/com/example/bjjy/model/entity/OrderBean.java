/*
 * Holds one order as read-only fields. Prices and deductions are kept as Strings exactly as given,
 * so any arithmetic on them needs parsing first.
 */
package com.example.bjjy.model.entity;

/**
 * An order (ORDER_LIST data.list, ORDER_DETAIL data). order_type is course, usercard, question, package or
 * live; live_state 1 live, 2 waiting, 3 replay; c_type 1 video, 2 audio; spell_state 1 done, 2 waiting, 3 failed.
 */
public class OrderBean {
    private int id;
    private String order_type;
    private String title;
    private String banner;
    /**
     * pay_price, old_price and price are three separate Strings, and none of them is compared or
     * summed here.
     */
    private String pay_price;
    private String old_price;
    private String price;
    private int totality;
    /**
     * course_counts and course_count differ by one letter but map to two separate keys. A key
     * absent from the reply leaves its getter returning 0.
     */
    private int course_counts;
    private int course_count;
    /**
     * These five fields are Integer rather than int, so a missing value stays null instead of
     * becoming 0. Comparing one with an int using == or assigning it to an int unboxes it and
     * throws NullPointerException when it is null.
     */
    private Integer live_state;
    private Integer c_type;
    private Integer is_spell;
    private Integer spell_state;
    private Integer spell_refund_state;
    /**
     * expire_time stays a String like every time field here, and nothing in this class parses it.
     */
    private String expire_time;
    private String rebate_deducted;
    private String coupon_deducted;
    private String cash_deducted;
    private String order_sn;
    private String create_time;
    private int type_id;
    private String link;

    public int getId() {
        return id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getPrice() {
        return price;
    }

    public int getTotality() {
        return totality;
    }

    public int getCourse_counts() {
        return course_counts;
    }

    public int getCourse_count() {
        return course_count;
    }

    public Integer getLive_state() {
        return live_state;
    }

    public Integer getC_type() {
        return c_type;
    }

    public Integer getIs_spell() {
        return is_spell;
    }

    public Integer getSpell_state() {
        return spell_state;
    }

    public Integer getSpell_refund_state() {
        return spell_refund_state;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getRebate_deducted() {
        return rebate_deducted;
    }

    public String getCoupon_deducted() {
        return coupon_deducted;
    }

    public String getCash_deducted() {
        return cash_deducted;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType_id() {
        return type_id;
    }

    public String getLink() {
        return link;
    }
}
