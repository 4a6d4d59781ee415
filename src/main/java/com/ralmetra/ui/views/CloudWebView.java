/*
 * Web view with JavaScript and DOM storage on, exposing itself to the page under a bridge name.
 * Page-finished, main-frame error and console events go to the hosting context when it implements
 * JsPageHost, and file-chooser requests are handed to the hosting activity. Script messages reach
 * handlers registered by name; a name with no handler goes to the default handler. Every answer is
 * run back in the page as a script call. Handlers should be registered before the page posts, or
 * its messages fall to the default handler.
 */
package com.ralmetra.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.ralmetra.bridge.js.handler.H5Handler;
import com.ralmetra.bridge.js.handler.H5WebView;
import com.ralmetra.contact.FileChooserHelper;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.h5.js.JsPageHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's web view. The page's script posts messages to a named handler through the bridge object
 * "CloudJsBridge" (postMessage(handlerName, data, callbackId)); each handler's answer is handed back
 * to the page's function window[callbackId].
 */
public class CloudWebView extends WebView implements H5WebView {

    public static final String BRIDGE_NAME = "CloudJsBridge";

    /**
     * Handler name to handler; read on the main thread by postMessage.
     */
    private final Map<String, H5Handler> handlers = new HashMap<>();
    private H5Handler defaultHandler;
    /**
     * Built from the identity hash, so it can differ between web views but is not guaranteed
     * unique.
     */
    private final String pageId = "page" + System.identityHashCode(this);

    public CloudWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Registered in the constructor, before any page loads, so the object is present when the
        // page's scripts run.
        addJavascriptInterface(this, BRIDGE_NAME);
        // Resolved once here; a context that is not a JsPageHost makes every page event below a
        // no-op.
        final JsPageHost host = context instanceof JsPageHost ? (JsPageHost) context : null;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (host != null) {
                    host.onPageLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported, so a failing image or script inside the
                // page does not count as a page error.
                if (host != null && request.isForMainFrame()) {
                    host.onPageError(view, String.valueOf(error.getErrorCode()),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (host != null) {
                    host.onJsMessage(consoleMessage.message());
                }
                // Returning true marks the console message as handled by this client.
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<android.net.Uri[]> callback, FileChooserParams params) {
                // Stored so the activity can deliver the chosen files once the chooser returns.
                FileChooserHelper.setFilePathCallback(callback);
                ((BaseWebViewActivity) getContext()).startActivityForResult(params.createIntent(), 8553);
                // True means this client took the request and will answer the callback later.
                return true;
            }
        });
    }

    @Override
    public void setDefaultHandler(H5Handler handler) {
        this.defaultHandler = handler;
    }

    @Override
    public void registerHandler(String name, H5Handler handler) {
        // A second registration under the same name replaces the first.
        handlers.put(name, handler);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    /**
     * Called by the page's script; the message is handled on the main thread.
     */
    @JavascriptInterface
    public void postMessage(final String handlerName, final String data, final String callbackId) {
        // Script calls arrive on a background thread, while handlers and the web view must run on
        // the main thread, so the work is posted there.
        post(() -> {
            // For example, handler "pay" with data "{}" and callback id "cb1" runs the pay
            // handler; its answer "ok" becomes window['cb1'] && window['cb1']("ok") in the page.
            // The answer is posted again because a handler may respond from another thread.
            H5Handler handler = handlers.get(handlerName);
            (handler != null ? handler : defaultHandler).handler(data,
                    response -> post(() -> evaluateJavascript("window['" + callbackId + "'] && window['" + callbackId
                            + "'](" + JSON.toJSONString(response) + ")", null)));
        });
    }
}
