/*
 * Carries one int, dismiss, set through the constructor or the setter; the no-argument constructor
 * leaves it at 0.
 */
package com.example.bjjy.model.entity;

public class AlphaBgBean {
    private int dismiss;

    public AlphaBgBean(int dismiss) {
        this.dismiss = dismiss;
    }
    public AlphaBgBean() {
    }
    public int getDismiss() {
        return dismiss;
    }

    public void setDismiss(int dismiss) {
        this.dismiss = dismiss;
    }
}
