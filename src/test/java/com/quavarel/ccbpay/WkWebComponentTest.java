/*
 * Exercises WkWebComponent's WebView through Robolectric shadows: URL loading, the split between
 * URLs kept in the WebView and URLs handed to another app, back navigation, teardown, and the
 * JavaScript bridge. Events the component fires to the page are captured through the instance's
 * event listener as type and params pairs.
 */
package com.quavarel.ccbpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WkWebComponentTest {
    private Activity activity;
    private WkWebComponent component;
    /**
     * Each entry is {event type, params}, exactly as given to the listener.
     */
    private final List<Object[]> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(activity);
        instance.setEventListener((type, params) -> events.add(new Object[]{type, params}));
        component = new WkWebComponent(instance, null, null);
    }

    @Test
    public void urlPropertyLoadsThePage() {
        component.loadUrl("http://127.0.0.1:8080/index.html");
        assertEquals("http://127.0.0.1:8080/index.html", shadowOf(component.getHostView()).getLastLoadedUrl());
    }

    @Test
    public void otherSchemesGoToAnOutsideAppThroughAnImplicitIntent() {
        WebView view = component.getHostView();
        ShadowWebView shadow = shadowOf(view);
        // An https URL returns false, which leaves the WebView to load it itself.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://127.0.0.1/a"));
        // A non-web scheme returns true and is started as an activity instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("weixin://dl/business", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        // No component is set, so the system picks the app from the scheme, and BROWSABLE limits
        // the choice to apps that accept links from a browser.
        assertNull(started.getComponent());
    }

    @Test
    public void backWalksTheHistoryBeforeLeaving() {
        ShadowWebView shadow = shadowOf(component.getHostView());
        shadow.setCanGoBack(true);
        // With history, back goes one step and reports the event as handled.
        assertTrue(component.onActivityBack());
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        assertFalse(component.onActivityBack());
        // Without history, it returns false and does not call goBack again.
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void destroyDetachesAndDestroysTheWebView() {
        WebView view = component.getHostView();
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);
        component.onActivityDestroy();
        assertNull(view.getParent());
        assertTrue(shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void onSdkExecutorReachesTheScriptAsAnEvent() {
        activity.setContentView(component.getHostView());
        new WkWebComponent.MyJavaScriptInterface(component).onSDKExecutor("{\"code\":\"0\"}");
        // Runs whatever the bridge call queued on the main looper before the event count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertEquals("onSDKExecutor", events.get(0)[0]);
        // The params map holds a "detail" map whose onSDKExecutor entry is the raw JSON string
        // from the page.
        Map<?, ?> detail = (Map<?, ?>) ((Map<?, ?>) events.get(0)[1]).get("detail");
        assertEquals("{\"code\":\"0\"}", detail.get("onSDKExecutor"));
    }
}
