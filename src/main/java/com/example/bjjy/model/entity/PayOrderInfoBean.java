/*
 * Carries the data for paying one order: an OrderInfo with goods, price and count values, a
 * UserIntegralBean with points deduction data, a bind flag and an audit value. OrderInfo is a
 * non-static inner class, so each OrderInfo object exists only attached to an enclosing
 * PayOrderInfoBean. Nothing here computes prices; amounts are stored as strings or integers and
 * returned unchanged.
 */
package com.example.bjjy.model.entity;

public class PayOrderInfoBean {

    /**
     * Null until set, so callers must check it before reading its fields.
     */
    private OrderInfo orderInfo;

    public Integer getAlipay_app_audit() {
        return alipay_app_audit;
    }

    public void setAlipay_app_audit(Integer alipay_app_audit) {
        this.alipay_app_audit = alipay_app_audit;
    }

    /**
     * Integer, so an unset value stays null, and unboxing it to int then throws
     * NullPointerException.
     */
    private Integer alipay_app_audit;

    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean is_bind;

    /**
     * The getter name isIs_bind joins the boolean "is" prefix to the field name, which already
     * starts with is_.
     */
    public boolean isIs_bind() {
        return is_bind;
    }

    public void setIs_bind(boolean is_bind) {
        this.is_bind = is_bind;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Same type as DiscountCodeBean's checkData.
     */
    private UserIntegralBean integral_data;

    public UserIntegralBean getIntegral_data() {
        return integral_data;
    }

    public void setIntegral_data(UserIntegralBean integral_data) {
        this.integral_data = integral_data;
    }

    /**
     * Most of its fields are declared after their accessors; where a field is declared does not
     * change behaviour.
     */
    public class OrderInfo{
        private Integer id;

        public Integer getCourseNumbers() {
            return courseNumbers;
        }

        public void setCourseNumbers(Integer courseNumbers) {
            this.courseNumbers = courseNumbers;
        }

        private Integer courseNumbers;
        /**
         * course_id is a String while cid is an Integer; the class does not convert between them.
         */
        private String course_id;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Accessors for the field mouth, spelled exactly as the field.
         */
        public Integer getMouth() {
            return mouth;
        }

        public void setMouth(Integer mouth) {
            this.mouth = mouth;
        }

        public Integer getCid() {
            return cid;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getExpire_time_str() {
            return expire_time_str;
        }

        public void setExpire_time_str(String expire_time_str) {
            this.expire_time_str = expire_time_str;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public Integer getExpire_month() {
            return expire_month;
        }

        public void setExpire_month(Integer expire_month) {
            this.expire_month = expire_month;
        }

        public Integer getPoster_audit() {
            return poster_audit;
        }

        public void setPoster_audit(Integer poster_audit) {
            this.poster_audit = poster_audit;
        }

        public Integer getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(Integer goods_type) {
            this.goods_type = goods_type;
        }

        public Integer getVirtual_amount() {
            return virtual_amount;
        }

        public void setVirtual_amount(Integer virtual_amount) {
            this.virtual_amount = virtual_amount;
        }

        public Integer getStudy_count() {
            return study_count;
        }

        public void setStudy_count(Integer study_count) {
            this.study_count = study_count;
        }

        public Integer getRebate_status() {
            return rebate_status;
        }

        public void setRebate_status(Integer rebate_status) {
            this.rebate_status = rebate_status;
        }

        public Integer getStudyUser() {
            return studyUser;
        }

        public void setStudyUser(Integer studyUser) {
            this.studyUser = studyUser;
        }

        public Integer getIs_group() {
            return is_group;
        }

        public void setIs_group(Integer is_group) {
            this.is_group = is_group;
        }

        private Integer is_group;
        private Integer studyUser;
        private String type;
        private Integer mouth;
        private Integer cid;
        private String title;
        private String banner;
        /**
         * price and discount_price are Strings, so comparing or subtracting them needs parsing;
         * the class keeps no numeric copy of either.
         */
        private String price;
        private String expire_time_str;
        private String discount_price;
        /**
         * expire_time_str is text and expire_month an Integer; neither is derived from the other.
         */
        private Integer expire_month;

        private Integer poster_audit;
        private Integer goods_type;
        private Integer virtual_amount;
        /**
         * These Integer values can be null when absent, which is different from 0.
         */
        private Integer study_count;


        private Integer rebate_status;

    }

}
