/*
 * Adapts OkHttp's background callbacks into two string callbacks that subclasses receive on the
 * main thread. A transport failure passes the exception message to onFailure(String). A received
 * body is read in full, parsed as JSON, and its code field decides the outcome: 1 sends the raw
 * body to onResponse(String), anything else sends the message field to onFailure(String). A body
 * that is not valid JSON sends a fixed error text to onFailure(String).
 */
package com.example.bjjy.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OkCallback implements Callback{
    private static String TAG = "OkCallback";
    /**
     * One handler bound to the main looper is shared by every instance, so each post runs on the
     * main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * Receives the whole raw body string, not the parsed object, so subclasses parse it again as
     * needed.
     */
    public abstract void onResponse (String res);

    /**
     * Receives the IOException message, the server's message field, or a fixed text when the body
     * is not JSON.
     */
    public abstract void onFailure(String message);

    public void setContext(Context context){
        this.context = context;
    }

    @Override
    public void onFailure(Call call,final IOException e){
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e.getMessage());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException{
        try{
            // string() reads and consumes the whole body, so it can be read only once per
            // response.
            final String res = response.body().string();
            Log.d(TAG,res);
            JSONObject json = new JSONObject(res);
            // optInt yields 0 when code is missing or not numeric, so such bodies take the failure
            // branch; e.g. {"code":0,"message":"x"} calls onFailure("x"). The HTTP status is not
            // consulted; only this field decides.
            final int code = json.optInt("code");
            final String message = json.optString("message");
            if(code ==1){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponse(res);
                    }
                });
            }else{
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(message);
                    }
                });
            }
        }catch (JSONException e){
            // Reached for a body that is not a JSON object, such as plain text or an HTML page.
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure("服务器连接异常");
                }
            });
        }

    }

}
