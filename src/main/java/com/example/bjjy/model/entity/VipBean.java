/*
 * Holds the membership state, the user shown with it and the cards on sale. CardType.check is the
 * only value here that has a setter.
 */
package com.example.bjjy.model.entity;

import java.util.List;

/**
 * Membership page (MY_CARD data): vip 0 none, -1 expired, 1 active, 2 active with the cards hidden.
 */
public class VipBean {
    private User user;
    /**
     * vip is an int, so a value missing from the reply reads as 0, the same as the none state, and
     * the two cannot be told apart.
     */
    private int vip;
    private String expire_time;
    private List<CardType> card_list;
    private String explain;

    public User getUser() {
        return user;
    }

    public int getVip() {
        return vip;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public List<CardType> getCard_list() {
        return card_list;
    }

    public String getExplain() {
        return explain;
    }

    /**
     * Holds only a name and a picture for the user, and either may be null.
     */
    public static class User {
        private String nickname;
        private String face;

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }
    }

    /**
     * A membership card on sale; check is local selection state.
     */
    public static class CardType {
        private int id;
        private String title;
        private String price;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * check has no value from the reply, so every card starts unchecked. Nothing here keeps
         * the selection to one card, so code that selects a card must clear the others itself.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
