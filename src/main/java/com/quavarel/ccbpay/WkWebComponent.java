/*
 * Provides a uni-app component that hosts a WebView, loads the page named by its url property and
 * connects page script to the host. http and https navigations stay in the view, while other
 * schemes go to the system. A JavaScript object named RALMETRA lets the page send results, which
 * the component fires again as an onSDKExecutor event. Back presses step through the web history
 * before leaving the page, and destroy tears the view down before the base cleanup runs.
 */
package com.quavarel.ccbpay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示一个网页
 */
public class WkWebComponent extends UniComponent<WebView> {

    public WkWebComponent(UniSDKInstance instance, AbsVContainer parent, int type, AbsComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WkWebComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected WebView initComponentHostView(Context context) {
        WebView ccbWebView = new WebView(context);
        WebSettings webSettings = ccbWebView.getSettings();
        // Appends a fixed RALMETRA token to the default user agent rather than replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() +" RALMETRA/2.2.0");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript must be enabled for the page to reach the RALMETRA interface added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The interface holds only a weak reference, so the WebView's script bridge does not keep
        // the component alive.
        ccbWebView.addJavascriptInterface(new MyJavaScriptInterface(this), "RALMETRA");

        ccbWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http://")|| url.startsWith("https://")) {
                    return false;
                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector leaves only the action, category and
                        // URI for the system to resolve.
                        i.setComponent(null);
                        i.setSelector(null);
                        // If no activity handles the scheme, the exception is printed and true is
                        // still returned, so the WebView never tries to load the URL.
                        getUniInstance().getContext().startActivity(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            }


        });
        return ccbWebView;
    }

    @UniComponentProp(name = "url")
    public void loadUrl(String url) {
        // Relies on initComponentHostView having already created the host view.
        WebView ccbWebView = getHostView();
        ccbWebView.loadUrl(url);

    }



    @Override
    public boolean onActivityBack() {
        WebView ccbWebView = getHostView();
        // Consumes the back press while web history remains; only on the first page does the base
        // class decide what happens.
        if(ccbWebView.canGoBack()) {
            ccbWebView.goBack();
            return true;
        }
        return super.onActivityBack();
    }

    /**
     * Activity destroy by back Api
     */
    @Override
    public void onActivityDestroy() {
        WebView ccbWebView = getHostView();
       if(ccbWebView != null) {
            ViewParent parent = ccbWebView.getParent();
           // Detaches the view from its parent before destroying it.
           if(parent != null) {
               ((ViewGroup)parent).removeView(ccbWebView);
           }

           ccbWebView.stopLoading();
           ccbWebView.getSettings().setJavaScriptEnabled(false);
           ccbWebView.clearHistory();
           ccbWebView.removeAllViews();
           try {
                // Catches any Throwable from destroy so that super.onActivityDestroy still runs.
                ccbWebView.destroy();
            } catch (Throwable e) {
               e.printStackTrace();
           }
       }

        super.onActivityDestroy();
    }

    public static class MyJavaScriptInterface {
        WeakReference<WkWebComponent> weakReference;
        public MyJavaScriptInterface(WkWebComponent component) {
            weakReference = new WeakReference<>(component);
        }
        @JavascriptInterface
        public void onSDKExecutor(final String result){
            final WkWebComponent component = weakReference.get();
            if (component !=null) {
                component.getHostView().post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> params = new HashMap<>();
                        Map<String, Object> map = new HashMap<>();
                        map.put("onSDKExecutor", result);
                        params.put("detail", map);
                        component.fireEvent("onSDKExecutor", params);
                    }
                });
            }
        }
    }
}
