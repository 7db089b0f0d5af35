package com.example.bjjy.presenter;

/**
 * description：通用结果接口
 */
public interface OnLoadListener<T> {
    /**
     * description：成功
     */
    void onSuccess(T result);

    /**
     * description：失败
     */
    void onError(String msg);

    /**
     * description：网络错误
     */
    void networkError();
}
