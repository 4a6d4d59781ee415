/*
 * Sends forwarded requests through HttpRequestImpl's instance and reads the Message it posts to a
 * main-looper Handler. In the reply map, "function" holds the URL with the request code appended
 * and "" holds the body or error code, while arg2 carries 1 on success and 0 on failure.
 */
package com.ralmetra.http;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.stub.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.Map;

/** The page's forwarded requests (requestWithHandler), as CloudObject.ResponseHandler reads them. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestImplTest {
    /**
     * Read when the instance is built, so tearDown can undo setUp's redirect.
     */
    private final String signServerUrl = SDKConfig.signServerUrl;
    private GatewayStandIn standIn;
    private Message received;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Looper recycles a message after handleMessage returns, so a copy is kept.
            received = Message.obtain(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        standIn = new GatewayStandIn(0);
        SDKConfig.signServerUrl = standIn.url(GatewayStandIn.SIGN_PATH);
        SDKConfig.appId = "app1";
    }

    @After
    public void tearDown() {
        standIn.stop();
        SDKConfig.signServerUrl = signServerUrl;
    }

    private Map<String, String> forward(String url) throws InterruptedException {
        JSONObject body = new JSONObject();
        body.put("q", "1");
        HttpRequestImpl.getInstance().requestWithHandler(5, url, body, handler);
        // Polls for up to 400 × 50 ms, about 20 seconds, and idles the main looper each round so
        // the posted message is dispatched.
        for (int i = 0; i < 400 && received == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Map<String, String> reply = (Map<String, String>) received.obj;
        // The code 5 is appended to the URL, so ".../gateway/query" becomes ".../gateway/query5".
        assertEquals(url + 5, reply.get("function"));
        return reply;
    }

    @Test
    public void forwardedRequestAnswersTheHandlerWithTheBody() throws Exception {
        Map<String, String> reply = forward(standIn.url("/gateway/query"));
        assertEquals(1, received.arg2);
        // The gateway echoes the request Data, so the sent "q" comes back.
        assertEquals("1", JSON.parseObject(reply.get("")).getJSONObject("Data").getString("q"));
    }

    @Test
    public void forwardedRequestToNoServerAnswersTheErrorCode() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port with nothing listening on
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Map<String, String> reply = forward("http://127.0.0.1:" + closedPort + "/gateway/query");
        assertEquals(0, received.arg2);
        assertEquals("SDK0000009", reply.get(""));
    }
}
