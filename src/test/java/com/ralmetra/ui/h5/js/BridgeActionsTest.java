/*
 * Runs Robolectric tests that open the SDK's web page through OpenBankModule and then feed JSON
 * messages into CloudWebView.postMessage, as the page's script would. Each test checks two things:
 * the reply, read back from the last JavaScript the view evaluated, and what Robolectric's shadows
 * record, such as started intents, permission requests, toasts and dialogs. Before each test,
 * openPage resets the static page registry and count, registers the plugin's listener, and then
 * builds the first page from the intent the host fired. Permission flows are driven by calling
 * onRequestPermissionsResult by hand. Network and contacts access go through Recorder and
 * Contacts, defined at the end.
 */
package com.ralmetra.ui.h5.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavarel.ccbpay.CCBH5CustomActivity;
import com.quavarel.ccbpay.OpenBankModule;
import com.ralmetra.R;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.contact.FileChooserHelper;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SDKRegistry;
import com.ralmetra.contact.VerifyAction;
import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.http.HttpCallback;
import com.ralmetra.http.HttpRequest;
import com.ralmetra.http.HttpRequestImpl;
import com.ralmetra.http.HttpResponse;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.activity.CCBBaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** Drives CloudObject's actions as the page's script sends them, through the SDK's page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeActionsTest {
    /**
     * A plain Activity that holds the module's UniSDKInstance; intents the module starts are read
     * from its shadow, including the nested page's intent in the hand-back test.
     */
    private Activity host;
    private BaseWebViewActivity page;
    /**
     * Its shadow's last evaluated script is where answer looks for replies.
     */
    private CloudWebView webView;
    /**
     * Collects, in arrival order, whatever the registered listener hands to the plugin's callback,
     * whether invoked once or kept alive.
     */
    private final List<Object> toPlugin = new ArrayList<>();

    @Before
    public void openPage() throws Exception {
        SDKConfig.serverUrl = "http://127.0.0.1:9/page";
        SDKConfig.baseUrl = "http://127.0.0.1:9/gw/";
        // Static state outlives a single test, so the opener callbacks and the page count are
        // cleared; the hand-back test asserts the count goes to exactly 1 and back to 0.
        BaseWebViewActivity.callbackRegistry.clear();
        BaseWebViewActivity.pageCount = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenBankModule module = new OpenBankModule();
        module.mUniSDKInstance = new UniSDKInstance(host);
        // The listener OpenBankModule.initSDK registers (initSDK's own body starts the SDK's session).
        UniJSCallback callback = new UniJSCallback() {
            public void invoke(Object data) { toPlugin.add(data); }
            public void invokeAndKeepAlive(Object data) { toPlugin.add(data); }
        };
        // Builds the listener by reflection from its anonymous class instead of calling initSDK;
        // the constructor is expected to take the enclosing module first and the captured callback
        // second, and newInstance throws if that shape changes.
        java.lang.reflect.Constructor<?> c = Class.forName("com.quavarel.ccbpay.OpenBankModule$1").getDeclaredConstructors()[0];
        c.setAccessible(true);
        SDKRegistry.setInitListener((SDKInitListener) c.newInstance(module, callback));
        // The customer id 'cust' passed here is what the userData action later reports.
        module.intoH5Activity("cust", "tok", null, "0930");
        // Robolectric records started activities instead of launching them, so the page is built
        // here from the host's last started intent.
        page = start(CCBBaseWebViewActivity.class, shadowOf(host).getNextStartedActivity());
        webView = page.findViewById(R.id.cobp_cloudWebView);
    }

    /**
     * setup runs the activity from create through resume, so its views exist before any message is
     * posted.
     */
    private static BaseWebViewActivity start(Class<? extends BaseWebViewActivity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Posts a message as the page's script does and returns the answer the page got for it, or null. */
    private static String send(CloudWebView view, String data, String callbackId) {
        // Idling the main looper runs whatever postMessage posted, so a reply made there is in
        // place before answer reads it.
        view.postMessage("invoke", data, callbackId);
        ShadowLooper.idleMainLooper();
        return answer(view, callbackId);
    }

    /**
     * The id is rebuilt later from the same text, e.g. 'cb' plus the JSON's hashCode; the same
     * message sent twice shares an id, and null data needs the static overload because hashCode
     * would throw.
     */
    private String send(String data) {
        return send(webView, data, "cb" + data.hashCode());
    }

    /**
     * Only the last evaluated script counts: it must start with the guard-and-call prefix for this
     * id, and the text between that prefix and the final ')' is parsed as one JSON string literal,
     * so window['cb1'] && window['cb1']("0") gives 0; a later script hides an earlier reply.
     */
    private static String answer(CloudWebView view, String callbackId) {
        String js = shadowOf(view).getLastEvaluatedJavascript();
        String call = "window['" + callbackId + "'] && window['" + callbackId + "'](";
        return js == null || !js.startsWith(call) ? null : (String) JSON.parse(js.substring(call.length(), js.length() - 1));
    }

    private static JSONObject data(String answer) {
        return JSON.parseObject(answer).getJSONObject("Data");
    }

    @Test
    public void answersFromTheSdkAndTheDevice() {
        // userData answers with JSON as text, so the answer is parsed again before appCustid is
        // read.
        assertEquals("cust", JSON.parseObject(send("{\"action\":\"userData\"}")).getString("appCustid"));
        assertEquals("Android-SDK-1.7.7", send("{\"action\":\"getSDKVersion\"}"));
        assertEquals("0", data(send("{\"action\":\"getDeviceSecureState\"}")).getString("isJailbreaked"));
        // allowList and isCaptureContent send back nothing the test reads, so their effect is
        // checked on the static SDKConfig fields.
        send("{\"action\":\"allowList\",\"param\":[\"127.0.0.1\"]}");
        assertEquals("127.0.0.1", SDKConfig.allowList.getString(0));
        send("{\"action\":\"isCaptureContent\"}");
        assertEquals("0", SDKConfig.captureContentFlag);

        // checkPermission's '0' is expected to mean the camera, answering '0' before the grant and
        // '1' after it; checkPermissionAll answers a boolean for the whole list.
        assertEquals("0", data(send("{\"action\":\"checkPermission\",\"param\":\"0\"}")).getString("isPermitted"));
        String all = "{\"action\":\"checkPermissionAll\",\"param\":[\"" + Manifest.permission.CAMERA + "\"]}";
        assertFalse(data(send(all)).getBooleanValue("isPermitted"));
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("1", data(send("{\"action\":\"checkPermission\",\"param\":\"0\"}")).getString("isPermitted"));
        assertTrue(data(send(all)).getBooleanValue("isPermitted"));

        // Answers '0' until the package manager holds a ResolveInfo for exactly an ACTION_VIEW
        // intent on that URI.
        String installed = "{\"action\":\"isAppInstalled\",\"param\":{\"urlSchema\":\"demo://open\"}}";
        assertEquals("0", data(send(installed)).getString("isAppInstalled"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "demo.app";
        app.activityInfo.name = "demo.app.Main";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("demo://open")), app);
        assertEquals("1", data(send(installed)).getString("isAppInstalled"));
        send("{\"action\":\"jumpToApp\",\"param\":{\"urlSchema\":\"demo://open\"}}");
        assertEquals(Uri.parse("demo://open"), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void messageDialogAndStatusBarColor() {
        // showToast is expected to raise an AlertDialog holding the message, not a Toast, so
        // ShadowAlertDialog is read.
        send("{\"action\":\"showToast\",\"msg\":\"hello\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hello", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog counts as dismissed only after the main looper runs the work the click
        // posted.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Color.parseColor gives six-digit hex full alpha, so '#FF0000' becomes 0xFFFF0000, which
        // equals Color.RED.
        send("{\"action\":\"setStatusBarColor\",\"hexColor\":\"#FF0000\"}");
        assertEquals(Color.RED, page.getWindow().getStatusBarColor());
    }

    @Test
    public void takePhotoByCameraAndAlbumThenTheImage() throws Exception {
        // The string '100' is expected to arrive as the int 100 in the static
        // CloudObject.mImgSize, and the camera request to carry code 200.
        send("{\"action\":\"takePhoto\",\"compressedSize\":\"100\"}");
        assertEquals(100, CloudObject.mImgSize);
        assertEquals(200, shadowOf(page).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED and gives the toast; before 0 (PERMISSION_GRANTED) is fed, the
        // shadow grant is set so that any check of the permission agrees.
        page.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("权限被拒绝,请在系统设置中开启", ShadowToast.getTextOfLatestToast());
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        // After the grant, JsImageUtils.photoDialog is shown; its photograph button starts a
        // capture whose EXTRA_OUTPUT is JsImageUtils.cameraUri.
        JsImageUtils.photoDialog.findViewById(R.id.checkPhoto_photograph).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(JsImageUtils.cameraUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The camera is still granted from above, so the album button is clicked with no new
        // permission round.
        send("{\"action\":\"takePhoto\"}");
        JsImageUtils.photoDialog.findViewById(R.id.checkPhoto_album).performClick();
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // An 8 by 8 PNG is served for the picked URI, so real image bytes are read; the reply is
        // expected to name the file by the URI's last segment, '42', with type 'png'.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri image = Uri.parse("content://media/external/images/media/42");
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image));
        String callbackId = "cb" + "{\"action\":\"takePhoto\"}".hashCode();
        // Polls up to 250 rounds of 20 ms, about 5 s, idling the main looper each round and
        // stopping at the first reply; on timeout there is no reply and the asserts below fail.
        for (int i = 0; i < 250 && answer(webView, callbackId) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        JSONObject reply = JSON.parseObject(answer(webView, callbackId));
        assertEquals("000000000000", reply.getJSONObject("Head").getString("SYS_RESP_CODE"));
        assertEquals("42", reply.getJSONObject("Data").getString("fileName"));
        assertEquals("png", reply.getJSONObject("Data").getString("type"));
        assertFalse(reply.getJSONObject("Data").getString("image").isEmpty());
    }

    @Test
    public void readContactsThenTheContact() {
        // READ_CONTACTS is asked with code 500; the one pick intent started after the grant is
        // answered three times below.
        send("{\"action\":\"readContacts\"}");
        assertEquals(500, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(500, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent()); // no contact's address: nothing to read
        // No toast has been shown yet in this test, so null means the empty result raised none.
        assertNull(ShadowToast.getTextOfLatestToast());
        // A URI outside the contacts authority gets a toast instead of a query.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("您选择的不是通讯录,请点击重新选择", ShadowToast.getTextOfLatestToast());

        // Registers Contacts under the contacts authority so that the next result's URI resolves
        // against it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        ShadowLooper.idleMainLooper();
        JSONObject contact = data(answer(webView, "cb" + "{\"action\":\"readContacts\"}".hashCode()));
        assertEquals("Li Lei", contact.getString("displayName"));
        assertEquals("13800000000", contact.getString("phoneNum"));
        // Contacts returns no rows for the email query, and the reply is expected to carry an
        // empty string, not null.
        assertEquals("", contact.getJSONObject("originData").getString("email"));
    }

    @Test
    public void handBacksReachThePluginOrTheOpeningPage() {
        // useOtherSDK is expected to echo its param back as text.
        assertEquals("{\"a\":1}", send("{\"action\":\"useOtherSDK\",\"eventID\":\"e1\",\"param\":{\"a\":1}}"));

        // The fixed id 'opener' marks the opening page's call, so the nested page's hand-backs can
        // be found later on the first view.
        send(webView, "{\"action\":\"openWebView\",\"param\":{\"x\":\"y\"}}", "opener");
        Intent nestedIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(CCBH5CustomActivity.class.getName(), nestedIntent.getComponent().getClassName());
        assertEquals(1, BaseWebViewActivity.pageCount);
        BaseWebViewActivity nested = start(CCBH5CustomActivity.class, nestedIntent);
        CloudWebView nestedView = nested.findViewById(R.id.cobp_cloudWebView);
        // Both of the nested page's hand-backs answer the opener's id on the first view;
        // closeWebView also finishes the nested page and drops the count to 0.
        send(nestedView, "{\"action\":\"NotifyFront\",\"param\":{\"n\":1}}", "n1");
        assertEquals("{\"n\":1}", answer(webView, "opener"));
        send(nestedView, "{\"action\":\"closeWebView\",\"param\":{\"done\":1}}", "c1");
        assertEquals("{\"done\":1}", answer(webView, "opener"));
        assertTrue(nested.isFinishing());
        assertEquals(0, BaseWebViewActivity.pageCount);

        // The first page has no opener, so both hand-backs reach the plugin's listener in order,
        // and closeWebView finishes this page.
        send("{\"action\":\"NotifyFront\",\"param\":{\"r\":1}}");
        send("{\"action\":\"closeWebView\",\"param\":{\"c\":1}}");
        assertEquals(List.of("{\"r\":1}", "{\"c\":1}"), toPlugin);
        assertTrue(page.isFinishing());
    }

    @Test
    public void forwardedRequestsWithTheDeviceInfoPermission() {
        Recorder gateway = new Recorder();
        HttpRequest real = HttpRequestImpl.instance;
        // HttpRequestImpl.instance is static, so it is swapped here and restored in finally;
        // otherwise later tests would keep recording.
        HttpRequestImpl.instance = gateway;
        try {
            forwardThroughGateway(gateway);
        } finally {
            HttpRequestImpl.instance = real;
        }
    }

    private void forwardThroughGateway(Recorder gateway) {
        // A message with a Url and no action is forwarded as request number 1, and its params do
        // not include the Url key.
        send("{\"Url\":\"api/x\",\"Head\":{},\"Data\":{\"k\":1}}");
        assertEquals("http://127.0.0.1:9/gw/api/x", gateway.url);
        assertEquals(1, gateway.number);
        assertNull(gateway.params.get("Url"));
        Map<String, String> reply = new HashMap<>();
        reply.put("function", gateway.url + gateway.number);
        reply.put("", "{\"Head\":{\"SYS_RESP_CODE\":\"000000000000\",\"SYS_RESP_DESC\":\"ok\"},\"Data\":{\"v\":2}}");
        // The map goes as the Message's obj, with what 0, arg1 0 and arg2 1; idling the looper
        // delivers it.
        gateway.handler.sendMessage(Message.obtain(gateway.handler, 0, 0, 1, reply));
        ShadowLooper.idleMainLooper();
        assertEquals(2, data(answer(webView, "cb" + "{\"Url\":\"api/x\",\"Head\":{},\"Data\":{\"k\":1}}".hashCode())).getIntValue("v"));

        // isGetDeviceInfo '1' makes the page ask for READ_PHONE_STATE with code 700; the request
        // goes out either way, with '0' after a denial and '1' after a grant.
        String withDevice = "{\"Url\":\"/api/y\",\"Head\":{\"isGetDeviceInfo\":\"1\"}}";
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        send(withDevice);
        assertEquals(700, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(700, phone, new int[]{-1});
        // The leading slash of '/api/y' is expected not to double against baseUrl's trailing one.
        assertEquals("http://127.0.0.1:9/gw/api/y", gateway.url);
        assertEquals("0", gateway.params.get(SDKConfig.IS_GET_DEVICE_INFO));
        send(withDevice);
        shadowOf(page.getApplication()).grantPermissions(phone);
        page.onRequestPermissionsResult(700, phone, new int[]{0});
        // Numbers run in sequence: 1 for api/x, 2 for the denied call, 3 for the granted one.
        assertEquals(3, gateway.number);
        assertEquals("1", gateway.params.get(SDKConfig.IS_GET_DEVICE_INFO));
    }

    @Test
    public void faceIdentifyNeedsTheConfigThenTheCameraGrant() {
        String face = "{\"action\":\"faceIdentify\",\"param\":{\"a\":1}}";
        VerifyAction.setFaceData(null);
        // With no face configuration, the action neither replies nor asks for the camera.
        assertNull(send(face));
        assertNull(shadowOf(page).getLastRequestedPermission());

        ExtensionConfig config = new ExtensionConfig();
        config.setApplication(page.getApplication());
        // IdentityVerifyController.startFaceVerify fails when the app secret is empty, so a
        // non-empty one is set.
        config.setFaceSDK_appSecretS("secret");
        VerifyAction.setFaceData(config);
        SDKConfig.token = "tok";
        String[] camera = {Manifest.permission.CAMERA};
        assertNull(send(face));
        // A face check never answers on send; it answers only after a granted camera result with
        // code 300.
        assertEquals(300, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(300, camera, new int[]{-1});
        assertNull(answer(webView, "cb" + face.hashCode()));
        assertEquals("权限被拒绝,请在系统设置中开启", ShadowToast.getTextOfLatestToast());
        shadowOf(page.getApplication()).grantPermissions(camera);
        page.onRequestPermissionsResult(300, camera, new int[]{0});
        ShadowLooper.idleMainLooper();
        // This is the result IdentityVerifyController.startFaceVerify gives when its customer id
        // is null.
        assertEquals("face of the device holder", data(answer(webView, "cb" + face.hashCode())).getString("result"));
    }

    @Test
    @Config(shadows = ChooserResult.class)
    public void errorsForBadMessagesAndTheFileChooserResult() {
        // The static overload takes null data with an explicit id; the errors come back as plain
        // strings.
        assertEquals("JSON业务报文不能为空", send(webView, null, "empty"));
        assertEquals("JSON业务报文格式错误", send("{oops"));
        // A non-JSON param is refused with a toast, and closeWebView then does nothing.
        send("{\"action\":\"closeWebView\",\"param\":\"text\"}");
        assertEquals("param对应的值非Json格式", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // With no active network, the forwarded request only raises a toast.
        shadowOf((ConnectivityManager) page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        send("{\"Url\":\"api/x\"}");
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());

        List<Uri[]> chosen = new ArrayList<>();
        ValueCallback<Uri[]> callback = chosen::add;
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/external/images/media/5");
        // The result passes through ChooserResult.parseResult to the callback as one URI, and
        // FileChooserHelper's stored callback is cleared afterwards.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen.get(0)[0]);
        assertNull(FileChooserHelper.getFilePathCallback());
    }

    /** The WebView provider's reading of a file chooser's result (Robolectric has no WebView provider). */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ChooserResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Gives a one-element array for an OK result with an intent, and null for any other
            // result code or a null intent; it applies only to the test that names it in @Config.
            return resultCode == Activity.RESULT_OK && data != null ? new Uri[]{data.getData()} : null;
        }
    }

    /** The forwarded requests, as HttpRequestImpl gets them. */
    static class Recorder implements HttpRequest {
        /**
         * Holds only the last request; each call overwrites all four fields.
         */
        String url;
        int number;
        Map<String, Object> params;
        Handler handler;

        /**
         * Records instead of sending, and keeps the handler so the test can post the reply itself.
         */
        public void requestWithHandler(int number, String url, Map<String, Object> params, Handler handler) {
            this.number = number;
            this.url = url;
            this.params = params;
            this.handler = handler;
        }

        /**
         * These do nothing or return null, so a path using them would get no reply.
         */
        public void requestWithCallback(int number, String url, Map<String, Object> params, HttpCallback callback) { }
        public HttpResponse post(String url, String postParams) { return null; }
        public HttpResponse send(String url, String postParams) { return null; }
    }

    /** The contacts store: one contact with a name and a phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A null projection is taken as the contact lookup and always answers one row with _id
            // '7'.
            if (projection == null) {
                MatrixCursor contact = new MatrixCursor(new String[]{"_id"});
                contact.addRow(new Object[]{"7"});
                return contact;
            }
            // addRow throws unless the projection has exactly one column, and a null selection
            // throws here.
            MatrixCursor rows = new MatrixCursor(projection);
            // The quoted suffixes match the ContactsContract MIME types ending in /name and
            // /phone_v2 only when they are written inline in the selection; any other kind, such
            // as email, gets an empty cursor.
            if (selection.contains("/name'")) {
                rows.addRow(new Object[]{"Li Lei"});
            } else if (selection.contains("/phone_v2'")) {
                rows.addRow(new Object[]{"13800000000"});
            }
            return rows;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
