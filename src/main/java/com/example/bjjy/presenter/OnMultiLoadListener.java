package com.example.bjjy.presenter;

/**
 * description：查询下一页
 */
public interface OnMultiLoadListener<T> {
    /**
     * description：成功
     */
    void onSuccess(T result, int totalPage);

    /**
     * description：失败
     */
    void onError(String msg);

    /**
     * description：网络错误
     */
    void networkError();
}
