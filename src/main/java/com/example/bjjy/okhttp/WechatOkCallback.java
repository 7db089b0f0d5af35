package com.example.bjjy.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of OkHttp.wechatLogin: unlike OkCallback it expects no code envelope, and hands the
 * raw body of a successful reply, or the error, to the subclass on the main thread.
 */
public abstract class WechatOkCallback implements Callback {

    private static Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public abstract void onResponse(String res);

    public abstract void onFailure(String message);

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        final String message = e.getMessage();
        handler.post(() -> onFailure(message));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String res = response.body().string();
        if (response.isSuccessful()) {
            handler.post(() -> onResponse(res));
        } else {
            final String message = "HTTP " + response.code();
            handler.post(() -> onFailure(message));
        }
    }
}
