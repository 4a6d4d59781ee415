/*
 * Runs OpenBankModule's SDK calls against a local GatewayStandIn that serves both the signing path
 * and the gateway, and reads each asynchronous answer from a queue. setUp redirects the static
 * SDKConfig URLs to that server and tearDown restores them, so a test that overrides a URL, as the
 * closed-port case does, doesn't leak into others. A successful call is signed first and then
 * answered by the gateway with a Head and a Data object that echoes the request fields.
 */
package com.quavarel.ccbpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.VerifyAction;
import com.ralmetra.log.CrashHandler;
import com.ralmetra.stub.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

@RunWith(RobolectricTestRunner.class)
public class OpenBankModuleSdkTest {
    /**
     * A blocking queue, because answers arrive from request threads and answer() waits on them.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(String.valueOf(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(String.valueOf(data));
        }
    };
    private final OpenBankModule module = new OpenBankModule();
    /**
     * Captured when the instance is built, before setUp redirects any URL, so tearDown can put the
     * original values back.
     */
    private final String[] settings = {SDKConfig.openApiUrl, SDKConfig.signServerUrl, SDKConfig.baseUrl};
    private GatewayStandIn standIn;

    @Before
    public void setUp() throws Exception {
        module.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
        // A new server is started for each test and stopped in tearDown.
        standIn = new GatewayStandIn(0);
        SDKConfig.openApiUrl = standIn.url("/gateway");
        SDKConfig.signServerUrl = standIn.url(GatewayStandIn.SIGN_PATH);
    }

    @After
    public void tearDown() {
        standIn.stop();
        SDKConfig.openApiUrl = settings[0];
        SDKConfig.signServerUrl = settings[1];
        SDKConfig.baseUrl = settings[2];
        module.setSignRequestHTTPHeader(null);
        module.setSpecialRequirements(null);
    }

    private JSONObject answer() throws InterruptedException {
        // Waits up to 20 seconds; a null means the call never answered, and the test fails with
        // "no answer".
        String answer = answers.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer", answer);
        return JSON.parseObject(answer);
    }

    /**
     * Checks that the reply reached the gateway at the given path: SYS_RESP_CODE of twelve zeros,
     * a description ending in that path, and a 64-character Sign in Data. It returns Data for
     * field checks.
     */
    private JSONObject gatewayData(JSONObject reply, String path) {
        assertEquals("000000000000", reply.getJSONObject("Head").getString("SYS_RESP_CODE"));
        assertTrue(reply.getJSONObject("Head").getString("SYS_RESP_DESC").endsWith(path));
        JSONObject data = reply.getJSONObject("Data");
        assertEquals(64, data.getString("Sign").length());
        return data;
    }

    @Test
    public void initSDKIsSignedThenAnsweredByTheGatewayWithTheSpecialRequirements() throws Exception {
        module.setSignRequestHTTPHeader(Collections.singletonMap("Shop_No", 7));
        module.setSpecialRequirements(Collections.singletonMap("scene", "pay"));
        module.initSDK("app1", "cust1", "tok1", "key1", "iv1", callback);
        JSONObject data = gatewayData(answer(), "/gateway");
        assertEquals("app1", data.getString("appId"));
        // The second argument, the customer id, comes back as signToken.
        assertEquals("cust1", data.getString("signToken"));
        // The special requirements show up in the gateway's Data, so their "scene" entry reappears
        // in the reply.
        assertEquals("pay", data.getString("scene"));
        // initSDK also makes CrashHandler the default uncaught-exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void initSDKByTokenCarriesTheToken() throws Exception {
        module.initSDKByToken("app1", "cust1", "tok1", "key1", "iv1", "T-9", callback);
        // The sixth argument reaches the gateway as packageName.
        assertEquals("T-9", gatewayData(answer(), "/gateway").getString("packageName"));
    }

    @Test
    public void inSignForApproveDevGoesToApproveDev() throws Exception {
        module.inSignForApproveDev("app1", "cust1", "tok1", "key1", "iv1", "op-3", callback);
        JSONObject data = gatewayData(answer(), "/gateway/approveDev");
        assertEquals("op-3", data.getString("packageName"));
        // The approve call also sends channel "android".
        assertEquals("android", data.getString("channel"));
    }

    @Test
    public void configureExtendFuncParamIsWhatVerifyActionReturns() {
        module.configureExtendFuncParam("secret", "addr", "chnl", "txn", true, false);
        // The third and fifth arguments are what VerifyAction's face data reports back.
        assertEquals("chnl", VerifyAction.getFaceData().getFaceSDK_chnlId());
        assertTrue(VerifyAction.getFaceData().getFaceSDK_isDeteExepInfo());
    }

    @Test
    public void emptyAppIdFailsAtOnceWithTheCheckResult() {
        module.initSDK("", "cust1", "tok1", "key1", "iv1", callback);
        // Uses poll() without a timeout, so this failure must already be queued when initSDK
        // returns; the appId check therefore answers on the calling thread.
        JSONObject failure = JSON.parseObject(answers.poll());
        assertFalse(failure.getBooleanValue("success"));
        assertEquals("appId is empty", failure.getString("Txn_Rsp_Inf"));
    }

    @Test
    public void signingServerDownFailsWithSDK0000009() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves that port with
        // nothing listening for the signing request.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SDKConfig.signServerUrl = "http://127.0.0.1:" + closedPort + "/sign";
        module.initSDK("app1", "cust1", "tok1", "key1", "iv1", callback);
        // An unreachable signing server is reported as SDK0000009.
        assertEquals("SDK0000009", answer().getString("Txn_Rsp_Cd_Dsc"));
    }

    @Test
    public void gatewayRefusalReachesTheListener() throws Exception {
        // A blank appId passes the check but gives the gateway no APP_Key.
        module.initSDK(" ", "cust1", "tok1", "key1", "iv1", callback);
        JSONObject failure = answer();
        assertFalse(failure.getBooleanValue("success"));
        // The gateway's refusal code is passed through unchanged in Txn_Rsp_Cd_Dsc.
        assertEquals(GatewayStandIn.REFUSED, failure.getString("Txn_Rsp_Cd_Dsc"));
    }

    @Test
    public void headerValueOfWrongTypeSendsNoBodyAndToasts() throws Exception {
        // A plain Object is not an accepted header value type.
        module.setSignRequestHTTPHeader(Collections.singletonMap("Shop_No", new Object()));
        module.initSDK("app1", "cust1", "tok1", "key1", "iv1", callback);
        // The request goes out with no body and comes back with code "400".
        assertEquals("400", answer().getString("Txn_Rsp_Cd_Dsc"));
        // The toast is posted to the main looper from a request thread, so it only exists once the
        // looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("自定义http请求头数据格式错误", ShadowToast.getTextOfLatestToast());
    }
}
