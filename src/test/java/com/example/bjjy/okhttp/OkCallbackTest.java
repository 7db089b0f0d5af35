/*
 * Checks how OkCallback turns an OkHttp response into the app's callbacks. reply builds a 200
 * response around a given body and hands it to the callback's OkHttp onResponse on a worker
 * thread. It then runs the main looper so that work posted there is delivered. The anonymous
 * subclass records what reaches onResponse(String) or onFailure(String), and whether that ran on
 * the main thread. A body with code 1 is passed on whole. Any other code, or no code, yields the
 * body's message. A non-JSON body or a failed call yields a failure text.
 */
package com.example.bjjy.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class OkCallbackTest {

    private String success;
    private String failure;
    private boolean onMainThread;

    /**
     * Each callback overwrites these fields, so a test that replies twice sees only the latest
     * result in each.
     */
    private final OkCallback callback = new OkCallback() {
        @Override
        public void onResponse(String res) {
            success = res;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    };

    private void reply(String body) throws Exception {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body))
                .build();
        Thread worker = new Thread(() -> {
            try {
                callback.onResponse(null, response);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        // join waits for the worker, and idling the main looper then runs what the callback posted
        // there, so the fields are set before any assert reads them.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeOneHandsTheWholeBodyToOnResponseOnTheMainThread() throws Exception {
        String body = "{\"code\":1,\"message\":\"ok\",\"data\":{\"id\":3}}";
        reply(body);
        assertEquals(body, success);
        assertTrue(onMainThread);
        assertNull(failure);
    }

    @Test
    public void otherCodesAndMissingCodesGoToOnFailureWithTheMessage() throws Exception {
        reply("{\"code\":0,\"message\":\"验证码错误\"}");
        assertEquals("验证码错误", failure);
        // The second reply has no code field and still fails with its own message, and success
        // stays null through both replies.
        reply("{\"message\":\"no code\"}");
        assertEquals("no code", failure);
        assertNull(success);
    }

    @Test
    public void aBodyThatIsNotJsonIsAConnectionFault() throws Exception {
        // An HTML error page cannot be parsed as JSON. It is reported as 服务器连接异常 (server
        // connection error), and the body is not passed on.
        reply("<html>502</html>");
        assertEquals("服务器连接异常", failure);
        assertNull(success);
    }

    @Test
    public void aFailedCallAndABodyThatIsNotJsonReachOnFailureOnTheMainThread() throws Exception {
        // A transport failure hands the exception's message, here "timeout", to onFailure.
        Thread worker = new Thread(() -> callback.onFailure(null, new IOException("timeout")));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("timeout", failure);
        assertTrue(onMainThread);
        // The flag is reset so that the second check proves the non-JSON path also switches to the
        // main thread.
        onMainThread = false;
        reply("<html>502</html>");
        assertEquals("服务器连接异常", failure);
        assertTrue(onMainThread);
    }
}
