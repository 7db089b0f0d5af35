/*
 * Every field is read-only. Absent int fields read as 0 and absent strings as null.
 */
package com.example.bjjy.model.entity;

/**
 * A home section (HOME_DATA data.list); content is untyped JSON, read by type.
 */
public class HomeDataBean {
    private int type;
    private String type_name;
    private int show_more;
    private int show_type;
    /**
     * content is declared Object so that sections can carry different shapes. A caller must check
     * type before casting it, since a wrong cast throws ClassCastException.
     */
    private Object content;
    private String text;

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public int getShow_more() {
        return show_more;
    }

    public int getShow_type() {
        return show_type;
    }

    public Object getContent() {
        return content;
    }

    public String getText() {
        return text;
    }
}
