package com.example.bjjy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.util.PrefUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The backend stand-in for tests and the start: started once per JVM on a free loopback port, with
 * api.url pointed at it before util.ApiUtil is loaded.
 */
public final class TestBackend {
    private static final Random RANDOM = new Random();
    private static BackendServer server;
    private static final Map<String, String> ONCE = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    private TestBackend() {
    }

    /**
     * Also lets ButterKnife take clicks again: a click blocks its handlers until a main-looper task
     * re-enables them, and a test that ends before that task runs would leave them blocked.
     */
    public static synchronized BackendServer get() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("api.url", server.baseUrl());
        }
        return server;
    }

    /** Signs the seeded account in at the backend and keeps its token where the app reads it. */
    public static String signIn() throws Exception {
        return signIn("13800000000", "123456");
    }

    /** Registers a new account (300 points, nothing bought), signs it in and keeps its token. */
    public static String newUser() throws Exception {
        String phone = "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
        call("register", "uname", phone, "password", "pw", "repassword", "pw");
        return signIn(phone, "pw");
    }

    private static String signIn(String phone, String password) throws Exception {
        String token = call("app_login", "uname", phone, "password", password).getJSONObject("data").getString("jwt_token");
        PrefUtil.setToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    public static State.User user(String token) {
        return get().state().tokens.get(token);
    }

    /** Posts to the backend's api/name with the key-value pairs; returns the reply. */
    public static JSONObject call(String name, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(get().baseUrl() + "api/" + name).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(body.next());
        }
    }

    /** A code-1 reply that carries no "data". */
    public static final String NO_DATA = "{\"code\":1,\"message\":\"success\"}";

    /** The app's next call to api/name gets this body instead of the stand-in's reply. */
    public static void answerOnce(String name, String body) throws Exception {
        ONCE.put(name, body);
        Field field = OkHttp.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient app = (OkHttpClient) field.get(null);
        if (app == null || app != client) {
            client = (app == null ? new OkHttpClient.Builder() : app.newBuilder()).addInterceptor(chain -> {
                List<String> path = chain.request().url().pathSegments();
                String once = ONCE.remove(path.get(path.size() - 1));
                return once == null ? chain.proceed(chain.request()) : new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), once)).build();
            }).build();
            field.set(null, client);
        }
    }

    /** Idles the main looper until the condition holds (an OkHttp callback has landed), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
