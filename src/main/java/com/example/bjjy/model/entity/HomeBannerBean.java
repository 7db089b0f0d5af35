package com.example.bjjy.model.entity;

/**
 * A home banner entry; type is link, package, course, audio or vip. id stays a String (numeric text).
 */
public class HomeBannerBean {
    private String img;
    private String type;
    private String link;
    private String id;

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }
}
