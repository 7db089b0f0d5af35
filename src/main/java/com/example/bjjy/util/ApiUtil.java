/*
 * Holds the backend addresses as string constants that request code looks up by name. Each one is
 * BASE with a relative path appended, built once when the class is initialized. All but two point
 * under api/. PRIVACY_POLICY and USER_AGREEMENT are pages directly under the base.
 */
package com.example.bjjy.util;

/**
 * Backend URLs, all on one base read from the system property "api.url" when the class loads.
 */
public class ApiUtil {

    /**
     * Read once at class initialization, so setting api.url later in the process changes nothing;
     * without the property a local default is used. The value is prefixed as it stands, so it must
     * end with a slash. A base ending in /v1/ gives /v1/api/about for ABOUT, while a base without
     * the final slash would fuse its last segment with api.
     */
    private static final String BASE = System.getProperty("api.url", "http://127.0.0.1:8090/");

    /**
     * BASE is not a compile-time constant, so these concatenations are not constant expressions.
     * They are computed at run time, in declaration order after BASE, and are never inlined into
     * the classes that use them.
     */
    public static final String ABOUT = BASE + "api/about";
    public static final String ACCESS_TOKEN = BASE + "api/access_token";
    public static final String ADD_ORDER = BASE + "api/add_order";
    public static final String ALIPAY = BASE + "api/alipay";
    public static final String APP_AUDIT = BASE + "api/app_audit";
    public static final String APP_LOGIN = BASE + "api/app_login";
    public static final String APP_VERSION = BASE + "api/app_version";
    public static final String BIND_PHONE = BASE + "api/bind_phone";
    public static final String CHECK_CODE = BASE + "api/check_code";
    public static final String CHECK_INTEGRAL = BASE + "api/check_integral";
    public static final String CLASS_DETAIL = BASE + "api/class_detail";
    public static final String CLEAN_STUDY = BASE + "api/clean_study";
    public static final String COMMENTS = BASE + "api/comments";
    public static final String COMPANY_CLASS = BASE + "api/company_class";
    public static final String COMPANY_CLASS_DETAIL = BASE + "api/company_class_detail";
    public static final String COMPLETE_CLASS = BASE + "api/complete_class";
    public static final String COURSE_CATE = BASE + "api/course_cate";
    public static final String COURSE_RECORD = BASE + "api/course_record";
    /**
     * Returns the per-kind share links that ShareFragment appends ?id= to.
     */
    public static final String COURSE_SHARE = BASE + "api/course_share";
    public static final String DELETE_ALL = BASE + "api/delete_all";
    public static final String GET_CODE = BASE + "api/get_code";
    public static final String GIVE_LIKE = BASE + "api/give_like";
    public static final String GUIDE_PAGE = BASE + "api/guide_page";
    public static final String HOME_DATA = BASE + "api/home_data";
    public static final String INTEGRAL_LIST = BASE + "api/integral_list";
    public static final String LIVE_DETAIL = BASE + "api/live_detail";
    public static final String LIVE_LIST = BASE + "api/live_list";
    public static final String LOGIN = BASE + "api/login";
    public static final String MESSAGE_DETAIL = BASE + "api/message_detail";
    public static final String MESSAGE_INFO = BASE + "api/message_info";
    public static final String MESSAGE_KIND = BASE + "api/message_kind";
    public static final String MESSAGE_LIST = BASE + "api/message_list";
    public static final String MESSAGE_SHOW = BASE + "api/message_show";
    public static final String MY_CARD = BASE + "api/my_card";
    public static final String ORDER_DETAIL = BASE + "api/order_detail";
    public static final String ORDER_LIST = BASE + "api/order_list";
    public static final String ORDER_STATE = BASE + "api/order_state";
    public static final String PACKAGE_DETAIL = BASE + "api/package_detail";
    public static final String PACKAGE_LIST = BASE + "api/package_list";
    public static final String PAY = BASE + "api/pay";
    public static final String PAY_ORDER_INFO = BASE + "api/pay_order_info";
    public static final String PRIVACY_POLICY = BASE + "privacy.html";
    public static final String PUBLISH_COMMENTS = BASE + "api/publish_comments";
    public static final String REGISTER = BASE + "api/register";
    public static final String SEARCH_COURSE = BASE + "api/search_course";
    public static final String SIGN = BASE + "api/sign";
    public static final String SIGNLE_CLICK = BASE + "api/signle_click";
    public static final String STUDY_HISTORY = BASE + "api/study_history";
    public static final String UNBIND_PHONE = BASE + "api/unbind_phone";
    public static final String USER_AGREEMENT = BASE + "user.html";
    public static final String USER_INDEX = BASE + "api/user_index";
    public static final String USER_MESSAGE = BASE + "api/user_message";
}
