/*
 * Contract taking a coupon code, item id, switch flag and order type, with a string result.
 */
package com.example.bjjy.model;

import com.example.bjjy.presenter.OnLoadListener;

public interface AddOrderLoadModel {
    void load(OnLoadListener<String> listener,String coupon_code,int item_id,int is_switch,String order_type);
}
