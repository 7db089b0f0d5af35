package com.example.bjjy.model.entity;

/**
 * WeChat H5 pay order (PAY data); packageValue holds the JSON key package, a Java keyword.
 */
public class WechatPayOrderBean {
    private String mweb_url;
    private String packageValue;

    public String getMweb_url() {
        return mweb_url;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
