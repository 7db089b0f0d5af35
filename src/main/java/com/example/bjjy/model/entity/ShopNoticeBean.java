package com.example.bjjy.model.entity;

import java.util.List;

/**
 * Notifications page (USER_MESSAGE data): unread counts notice and replay, the page count total,
 * and the page's items in list.
 * Also posted on EventBus to update the tab badges.
 */
public class ShopNoticeBean {
    private int notice;
    private int replay;
    private int total;
    private List<Notice> list;

    public int getNotice() {
        return notice;
    }

    public int getReplay() {
        return replay;
    }

    public int getTotal() {
        return total;
    }

    public List<Notice> getList() {
        return list;
    }

    /**
     * One notice or reply; isread 1 means read.
     */
    public static class Notice {
        private String title;
        private String create_time;
        private Integer isread;
        private String content;
        private String tips;
        private String face;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Integer getIsread() {
            return isread;
        }

        public String getContent() {
            return content;
        }

        public String getTips() {
            return tips;
        }

        public String getFace() {
            return face;
        }
    }
}
