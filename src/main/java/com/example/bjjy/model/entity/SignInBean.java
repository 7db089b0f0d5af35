package com.example.bjjy.model.entity;

/**
 * Reply of a daily sign-in (SIGN data): msg to show and data, the points gained.
 */
public class SignInBean {
    private String msg;
    private int data;

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
