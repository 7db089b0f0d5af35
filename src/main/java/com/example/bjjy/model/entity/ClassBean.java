/*
 * Plain holder for one course record: thirty-six private fields, each with a getter and setter
 * that read or assign it directly with no validation, defaults or derived values. It is neither
 * Parcelable nor Serializable, unlike AudioBean and ClassDetailBean, and CompanyClassDetail wraps
 * one instance next to an agency name.
 */
package com.example.bjjy.model.entity;

public class ClassBean {

    /**
     * No field has an initializer, so the boxed Integers and Strings are null on a new instance;
     * unboxing a null Integer such as audit or is_buy into int throws NullPointerException.
     */
    private Integer id;
    private String title;
    private String desc;
    private String face;
    private String banner;
    /**
     * price is kept as text; nothing here parses or formats it, so any arithmetic needs a
     * conversion by the caller.
     */
    private String price;
    /**
     * create_time and update_time are plain strings with no date parsing or ordering applied.
     */
    private String create_time;
    private String update_time;
    private Integer audit;
    private Integer closed;
    /**
     * orderby is only stored; this class does no sorting and implements no Comparable.
     */
    private Integer orderby;
    private String expire_month_month;
    /**
     * expire_month_month and expire_month_time are separate from expire_month below; setting one
     * never changes the others.
     */
    private String expire_month_time;
    /**
     * courseNumbers and course_num are independent fields with their own accessors; nothing keeps
     * them in step.
     */
    private Integer courseNumbers;
    /**
     * live_title, s_title, s_time_title and e_time_title are separate strings alongside title;
     * none is derived from another.
     */
    private String live_title;
    /**
     * live_status is a bare Integer with no named constants in this class, so callers compare raw
     * numbers.
     */
    private Integer live_status;
    private String s_title;
    private String s_time_title;
    private String e_time_title;
    private Integer join;
    private String join_text;
    /**
     * cid is held apart from id; the two have their own accessors and can differ.
     */
    private Integer cid;
    private Integer goods_type;
    private Integer users;
    private Integer sid;
    private Integer course_num;
    /**
     * Exposed through getExpire and setExpire.
     */
    private String expire_month;
    private Integer virtual_amount;
    private Integer study_count;
    private String image;
    /**
     * is_buy, is_vip and vip_switch are Integers, not booleans, so a check has to compare numbers
     * and handle null.
     */
    private Integer is_buy;
    /**
     * details and remarks are separate strings; a null in one is not filled in from desc or any
     * other field.
     */
    private String details;
    private Integer is_vip;
    private Integer vip_switch;
    private String remarks;
    /**
     * hty_course_id is a further identifier beside id and cid, with no link between them in this
     * class.
     */
    private Integer hty_course_id;

    public Integer getHty_course_id() {
        return hty_course_id;
    }

    public void setHty_course_id(Integer hty_course_id) {
        this.hty_course_id = hty_course_id;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getJoin_text() {
        return join_text;
    }

    public void setJoin_text(String join_text) {
        this.join_text = join_text;
    }

    public Integer getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(Integer is_buy) {
        this.is_buy = is_buy;
    }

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public Integer getJoin() {
        return join;
    }

    public void setJoin(Integer join) {
        this.join = join;
    }

    public String getS_title() {
        return s_title;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public String getS_time_title() {
        return s_time_title;
    }

    public void setS_time_title(String s_time_title) {
        this.s_time_title = s_time_title;
    }

    public String getE_time_title() {
        return e_time_title;
    }

    public void setE_time_title(String e_time_title) {
        this.e_time_title = e_time_title;
    }

    public Integer getLive_status() {
        return live_status;
    }

    public void setLive_status(Integer live_status) {
        this.live_status = live_status;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExpire_month_month() {
        return expire_month_month;
    }

    public void setExpire_month_month(String expire_month_month) {
        this.expire_month_month = expire_month_month;
    }

    public String getExpire_month_time() {
        return expire_month_time;
    }

    public void setExpire_month_time(String expire_month_time) {
        this.expire_month_time = expire_month_time;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public Integer getUsers() {
        return users;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

    public String getExpire() {
        return expire_month;
    }

    public void setExpire(String expire_month) {
        this.expire_month = expire_month;
    }

    public Integer getOrderby() {
        return orderby;
    }

    public void setOrderby(Integer orderby) {
        this.orderby = orderby;
    }

    public Integer getAudit() {
        return audit;
    }

    public void setAudit(Integer audit) {
        this.audit = audit;
    }

    public Integer getClosed() {
        return closed;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Integer getCourse_num() {
        return course_num;
    }

    public void setCourse_num(Integer course_num) {
        this.course_num = course_num;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCourseNumbers() {
        return courseNumbers;
    }

    public void setCourseNumbers(Integer courseNumbers) {
        this.courseNumbers = courseNumbers;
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

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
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

    public Integer getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(Integer goods_type) {
        this.goods_type = goods_type;
    }

    /**
     * virtual_amount and study_count are stored as given; this class does not add or compare them.
     */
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
}
