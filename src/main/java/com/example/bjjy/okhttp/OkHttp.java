/*
 * Wraps one shared OkHttpClient, built lazily with 30-second read, write and connect timeouts, in
 * static request helpers. get and post add the v and jwt_token keys to the caller's map, so that
 * map must be non-null and mutable. get and wechatLogin send the map URL-encoded as a query
 * string, post sends it as a form body, and upload sends a multipart form with files. Every helper
 * enqueues the call asynchronously and returns the Call so the caller can cancel it.
 */
package com.example.bjjy.okhttp;

import android.content.Context;
import android.util.Log;

import com.example.bjjy.ui.activity.AppVersionActivity;
import com.example.bjjy.util.PrefUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttp {

    private static OkHttpClient client;

    /**
     * Checks for null again inside the lock so that two threads racing here still build only one
     * client.
     */
    private static OkHttpClient init(){
        synchronized (OkHttp.class){
            if(client == null){
                client = new OkHttpClient.Builder()
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30,TimeUnit.SECONDS)
                        .connectTimeout(30,TimeUnit.SECONDS)
                        .build();
            }
            return client;
        }
    }

    private static OkHttpClient getInstance(){
        // Once the client exists, callers skip the lock and use the field directly.
        return client ==null ? init():client;
    }

    public static Call get(Context context, String url, Map<String,String> params, OkCallback callback){
        return get(context,url,params,null,callback);
    }

    public static Call get(Context context,String url, Map<String,String> params,Object tag,OkCallback callback){
        callback.setContext(context);
        // Writes into the caller's map and replaces any existing v or jwt_token entries.
        params.put("v",AppVersionActivity.APP_VERSION);
        params.put("jwt_token",PrefUtil.getToken(context));

        String str = encodeParameters(context,params);

        // The encoded string keeps a trailing '&', e.g. base X with {a="1 2"} gives "X?a=1+2&";
        // map order decides parameter order.
        String httpUrl = url +"?"+str;
        // the query carries jwt_token, so only the base url is logged
        Log.d("url",url);
        Request.Builder getBuilder = new Request.Builder().url(httpUrl);
        // A tag lets callers find or cancel this request by tag through the client's call API.
        if(tag !=null){
            getBuilder.tag(tag);
        }
        Request request = getBuilder.build();
        Call call = getInstance().newCall(request);
        // enqueue returns at once; the callback runs on an OkHttp worker thread, which OkCallback
        // reposts to the main thread.
        call.enqueue(callback);
        return call;
    }

    public static Call wechatLogin(Context context, String url, Map<String,String> params,WechatOkCallback callback){
        return wechatLogin(context,url,params,null,callback);
    }

    /**
     * Same flow as get, but adds no v or jwt_token, and the callback is a WechatOkCallback.
     */
    public static Call wechatLogin(Context context,String url, Map<String,String> params,Object tag,WechatOkCallback callback){
        callback.setContext(context);

        String str = encodeParameters(context,params);

        String httpUrl = url +"?"+str;
        // Unlike get, the full URL with its query string is logged here.
        Log.d("url",httpUrl);
        Request.Builder getBuilder = new Request.Builder().url(httpUrl);
        if(tag !=null){
            getBuilder.tag(tag);
        }
        Request request = getBuilder.build();
        Call call = getInstance().newCall(request);
        call.enqueue(callback);
        return call;
    }

    public static Call post(Context context,String url,Map<String,String> params,OkCallback callback){
        return post(context,url,params,null,callback);
    }

    public static Call post(Context context,String url, Map<String,String> params,Object tag,OkCallback callback){
        callback.setContext(context);
        params.put("v",AppVersionActivity.APP_VERSION);
        params.put("jwt_token",PrefUtil.getToken(context));

        Request.Builder postBuilder = new Request.Builder()
                .url(url);
        if(tag !=null){
            postBuilder.tag(tag);
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        // FormBody encodes each key and value as form fields; the keys' order follows the map's
        // iteration order.
        if(params !=null && params.size()>0){
            for(String key: params.keySet()){
                formBuilder.add(key,params.get(key));
            }
        }

        postBuilder.post(formBuilder.build());
        Request request = postBuilder.build();
        Log.d("request",request.toString());
        Call call = getInstance().newCall(request);
        call.enqueue(callback);
        return call;
    }

    //上传文件
    public static Call upload(Context context,String url,Map<String, String> params,List<String>filePath,OkCallback callback){
        MultipartBody.Builder builder  = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Only v is added here; unlike get and post, no jwt_token is added and setContext is not
        // called on the callback.
        params.put("v",AppVersionActivity.APP_VERSION);
        if(params !=null && params.size()>0){
            for(String key : params.keySet()){
                builder.addFormDataPart(key,params.get(key));
            }
        }
        if(filePath != null && filePath.size()>0){
            if(filePath.size()==1){
                File file = new File(filePath.get(0));
                // Each file becomes a part named "files" with its own file name and no media type;
                // its contents are read when the request body is written.
                builder.addFormDataPart("files",file.getName(),RequestBody.create(null,file));
            }else{
                for(int i = 0;i<filePath.size();i++){
                    File file = new File(filePath.get(i));
                    builder.addFormDataPart("files",file.getName(),RequestBody.create(null,file));
                }
            }

        }

        MultipartBody multipartBody = builder.build();
        Request  request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();
        Log.d("上传文件方法_request",request.toString());
        Call call = getInstance().newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Returns "" for a null or empty map; otherwise each pair is UTF-8 URL-encoded as key=value
     * followed by '&', e.g. {k="a&b"} gives "k=a%26b&". An exception such as a null value stops
     * the loop, and the pairs built so far are returned.
     */
    private static String encodeParameters(Context context,Map<String, String> map){
        if(null == map){
            map = new HashMap<>();
        }
        StringBuilder data = new StringBuilder("");
        try {
            for (Map.Entry<String, String> entry : map.entrySet()){
                data.append(URLEncoder.encode(entry.getKey(),"UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(),"UTF-8")).append('&');
            }
        }catch (Exception e){
            Log.e("okhttp",e.toString());
        }
        return data.toString();
    }
}
