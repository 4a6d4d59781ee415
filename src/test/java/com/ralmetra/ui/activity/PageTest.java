/*
 * Exercises the web page activities end to end: OpenBankModule's openers build Intents, and the
 * pages they start are set up from those Intents. The tests then check page loading, error
 * handling, the close dialog, back navigation, screenshot detection and lifecycle cleanup. The
 * page URL comes from SDKConfig.serverUrl, which every test sets first. The values a page receives
 * travel through SDKRegistry under a page key carried in the Intent.
 */
package com.ralmetra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavarel.ccbpay.CCBH5CustomActivity;
import com.quavarel.ccbpay.OpenBankModule;
import com.ralmetra.R;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SDKRegistry;
import com.ralmetra.ui.views.CloudWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.Consumer;

import io.dcloud.feature.uniapp.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private static final String PAGE = "http://127.0.0.1:9/page";

    @Before
    public void settings() {
        SDKConfig.serverUrl = PAGE;
    }

    /** Calls an OpenBankModule opener from a host page and returns the Intent it started. */
    static Intent open(Consumer<OpenBankModule> opener) {
        // A set-up plain activity hosts the module, so the started Intent can be read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenBankModule module = new OpenBankModule();
        module.mUniSDKInstance = new UniSDKInstance(host);
        opener.accept(module);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void openersStartTheirPagesWithTheirValues() {
        // Customer id, token, params and system time are stored as one JSON string in
        // SDKRegistry.userDataMap, under the Intent's page key.
        Intent intent = open(m -> m.intoH5Activity("cust", "tok", Collections.singletonMap("k", "v"), "0930"));
        assertEquals(CCBBaseWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL extra is SDKConfig.serverUrl.
        assertEquals(PAGE, intent.getStringExtra(SDKConfig.PAGE_URL));
        String pageKey = intent.getStringExtra(SDKConfig.PAGE_KEY);
        JSONObject values = JSON.parseObject((String) SDKRegistry.userDataMap.get(pageKey));
        assertEquals("cust", values.getString("appCustid"));
        assertEquals("tok", values.getString("token"));
        assertEquals("0930", values.getString("sysTime"));
        assertEquals("v", values.getJSONObject("params").getString("k"));

        // Setting the page up links its web view's page id back to the same key, loads the URL,
        // and shows the close icon.
        BaseWebViewActivity page = Robolectric.buildActivity(CCBBaseWebViewActivity.class, intent).setup().get();
        CloudWebView webView = page.findViewById(R.id.cobp_cloudWebView);
        assertEquals(pageKey, SDKRegistry.pageKeyMap.get(webView.getPageId()));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getCloseIView().getVisibility());

        // intoCustomizedH5 starts CCBH5CustomActivity without naming it, while
        // intoCustomizedH5Activity starts the class named by its last argument.
        Intent custom = open(m -> m.intoCustomizedH5("cust", "tok", Collections.emptyMap()));
        assertEquals(CCBH5CustomActivity.class.getName(), custom.getComponent().getClassName());
        Intent named = open(m -> m.intoCustomizedH5Activity("cust", "tok", Collections.emptyMap(),
                CCBH5CustomActivity.class.getName()));
        assertEquals(CCBH5CustomActivity.class.getName(), named.getComponent().getClassName());
        BaseWebViewActivity customPage = Robolectric.buildActivity(CCBH5CustomActivity.class, custom).setup().get();
        // The customised page hides its close icon.
        assertEquals(View.GONE, customPage.getCloseIView().getVisibility());
    }

    @Test
    public void loadingAnimationErrorPageRefreshAndClose() {
        BaseWebViewActivity page = Robolectric.buildActivity(CCBBaseWebViewActivity.class,
                open(m -> m.intoH5Activity("cust", "tok", null, "0930"))).setup().get();
        View loading = page.findViewById(R.id.cobp_layout_animaltion);
        CloudWebView webView = page.findViewById(R.id.cobp_cloudWebView);
        // The loading animation shows until the page reports finished.
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        assertEquals(View.GONE, loading.getVisibility());

        // An error puts the error layout inside the web view layout.
        page.onPageError(webView, "-2", "unreachable", PAGE);
        assertSame(page.getWebViewLayout(), page.getErrorPageLayout().getParent());
        page.findViewById(R.id.cobp_error_page_btn_refresh).performClick();
        // Refresh takes the error layout out again, reloads once and shows the loading animation.
        assertNull(page.getErrorPageLayout().getParent());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.VISIBLE, loading.getVisibility());

        page.onPageError(webView, "-2", "unreachable", PAGE);
        // On a second error, the close button finishes the activity.
        page.findViewById(R.id.cobp_error_page_btn_cls).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeDialogBackKeyScreenshotAndLifecycle() throws Exception {
        ActivityController<CCBBaseWebViewActivity> controller = Robolectric.buildActivity(CCBBaseWebViewActivity.class,
                open(m -> m.intoH5Activity("cust", "tok", null, "0930"))).setup();
        BaseWebViewActivity page = controller.get();
        CloudWebView webView = page.findViewById(R.id.cobp_cloudWebView);
        // setup resumes the page, and the web view is resumed with it.
        assertTrue(shadowOf(webView).wasOnResumeCalled());

        shadowOf(webView).setCanGoBack(true);
        // Back with history navigates and consumes the key.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        String shot = "/sdcard/Pictures/Screenshots/Screenshot_1.png";
        // Media serves this path as the newest image.
        Media.path = shot;
        // Registered under the "media" authority, the one MediaStore URIs use, so the observer's
        // query lands in Media.
        Robolectric.setupContentProvider(Media.class, "media");
        // Firing the image observer by hand makes the page query the store and record the
        // screenshot.
        observers(page, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).iterator().next().onChange(false);
        assertEquals(shot, BaseWebViewActivity.getScreenshotPath(page));
        assertEquals(shot, BaseWebViewActivity.getScreenshotRecord(page).path);

        // Both the close button and the close icon open a confirm dialog; cancel keeps the page
        // and confirm finishes it.
        page.getCloseButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cobp_dialog_cancel).performClick();
        assertFalse(page.isFinishing());
        page.getCloseIView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cobp_dialog_confirm).performClick();
        assertTrue(page.isFinishing());

        controller.pause().stop();
        // Stopping unregisters the media observers, and resuming registers one each for images and
        // videos.
        assertEquals(0, observers(page, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        controller.restart().resume();
        assertEquals(1, observers(page, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        assertEquals(1, observers(page, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
        controller.pause().stop().destroy();
        assertEquals(0, observers(page, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
        // Read by reflection; after destroy, the observer thread must end within five seconds.
        Field thread = BaseWebViewActivity.class.getDeclaredField("observerThread");
        thread.setAccessible(true);
        ((HandlerThread) thread.get(page)).join(5000);
        assertFalse(((HandlerThread) thread.get(page)).isAlive());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    /**
     * Lists the observers the page registered on the URI, through Robolectric's content resolver
     * shadow.
     */
    private static java.util.Collection<android.database.ContentObserver> observers(Activity page, Uri uri) {
        return shadowOf(page.getContentResolver()).getContentObservers(uri);
    }

    /** The media store as the screenshot observer reads it: one newest item. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test sets the
         * path before registering.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Exactly two values, the path and the time in seconds, so the observer's projection
            // must ask for two columns or addRow throws.
            cursor.addRow(new Object[]{path, System.currentTimeMillis() / 1000});
            return cursor;
        }

        /**
         * The other provider methods do nothing; only query is read.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
