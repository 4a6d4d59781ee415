/*
 * Drives the plugin from a script inside a Robolectric test. run() builds a host activity and a
 * UniSDKInstance, then reads the file named by the calls system property one line at a time. Each
 * line goes to step(), and afterwards idle() lets the main looper run for 100 ms. step() looks up
 * modules and components through target(), which creates each one on first use, and calls them by
 * reflection in invoke(). idle() builds any activity the plugin started as the current page, then
 * prints new script evaluations and toasts. An error on one line is printed and the next line
 * still runs.
 */
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quavarel.ccbpay.CcbApplication;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.stub.GatewayStandIn;
import com.taobao.weex.WXEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the uni-app runtime's part for the plugin. Reads a calls file (-Dcalls=FILE), one call a line:
 *   hook                                  run the application hook (main process)
 *   call MODULE METHOD [json args]         call a module's script method (a callback is added when it takes one)
 *   prop COMPONENT NAME [json args]        set a component property (@UniComponentProp)
 *   script COMPONENT METHOD [json args]    call the component page's script interface (RALMETRA.xxx)
 *   page HANDLER JSON                      post a message to the open SDK page's bridge, as its script would
 *   set FIELD VALUE                        set an SDK setting (SDKConfig's public static field)
 *   gateway                                start the gateway / signing-server stand-in and point the settings at it
 *   gateway stop                           stop it again
 *   wait MILLIS                            let the main thread and requests run
 * Callbacks, events, page answers and toasts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Keyed by the simple class name written in the calls file, so later lines reuse the same
     * module or component and keep its state.
     */
    private final Map<String, Object> targets = new HashMap<>();
    private Activity host;
    private UniSDKInstance instance;
    /**
     * The activity that idle() last built from an intent the plugin started; page lines use it,
     * and it stays null until the first such intent.
     */
    private Activity page;
    /**
     * lastAnswer and lastToast hold what was seen on the previous pass, so idle() prints a page
     * answer or a toast only when it changes.
     */
    private String lastAnswer;
    private CharSequence lastToast;
    /**
     * Incremented before each page message, so the messages get the callback ids cb1, cb2 and so
     * on.
     */
    private int callbackNumber;
    private GatewayStandIn gateway;

    @Test
    public void run() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the runtime's static environment the Robolectric application before any module or
        // component is made.
        WXEnvironment.sApplication = RuntimeEnvironment.getApplication();
        instance = new UniSDKInstance(host);
        instance.setEventListener((type, params) -> print("event " + type + ": " + JSON.toJSONString(params)));
        // Without -Dcalls the property is null and Paths.get throws, so the test fails before any
        // line runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            print("> " + line);
            // The limit of four keeps everything after the third word as a single JSON array. For
            // example, call Pay pay [1, "a b"] gives w[3] = [1, "a b"], with its spaces intact.
            String[] w = line.split("\\s+", 4);
            try {
                step(w, line);
            } catch (Throwable e) {
                // Reflective calls wrap the plugin's own exception in InvocationTargetException,
                // so the cause is printed when there is one.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                print("error: " + cause);
            }
            // Runs even after an error, so pages and toasts caused by a failing line are still
            // reported.
            idle(100);
        }
    }

    private void step(String[] w, String line) throws Exception {
        switch (w[0]) {
            case "hook":
                // Runs the application hook with the Robolectric application, then prints three
                // helper installed flags.
                new CcbApplication().onCreate(RuntimeEnvironment.getApplication());
                print("hook ran: helpers installed " + com.secneo.ccbFa.Helper.isInstalled() + " "
                        + com.secneo.ccbFl.Helper.isInstalled() + " " + com.secneo.ccbEsafe.Helper.isInstalled());
                break;
            case "call":
            case "prop":
            case "script":
                // A line without w[1] or w[2] throws ArrayIndexOutOfBoundsException, which run()
                // prints. With no JSON the argument list is empty, and that matches methods that
                // take nothing or only a callback.
                invoke(w[0], target(w[1]), w[2], w.length > 3 ? JSON.parseArray(w[3]) : new JSONArray());
                break;
            case "page":
                WebView webView = page == null ? null : (WebView) page.findViewById(com.ralmetra.R.id.cobp_cloudWebView);
                if (webView == null) {
                    print("no SDK page is open");
                    break;
                }
                ((com.ralmetra.ui.views.CloudWebView) webView).postMessage(w[1], line.split("\\s+", 3)[2], "cb" + (++callbackNumber));
                break;
            case "set":
                // The value is always a String, so a field of any other type makes Field.set throw
                // IllegalArgumentException, which is printed as an error.
                SDKConfig.class.getField(w[1]).set(null, w[2]);
                break;
            case "gateway":
                gateway(w.length > 1 && w[1].equals("stop"));
                break;
            case "wait":
                idle(Long.parseLong(w[1]));
                break;
            default:
                print("unknown call: " + w[0]);
        }
    }

    private void gateway(boolean stop) throws Exception {
        if (stop) {
            // Stopping before any start leaves gateway null, so the NullPointerException is
            // printed as an error.
            gateway.stop();
            print("gateway stand-in stopped");
            return;
        }
        gateway = new GatewayStandIn(0);
        SDKConfig.openApiUrl = gateway.url("/gateway");
        SDKConfig.signServerUrl = gateway.url(GatewayStandIn.SIGN_PATH);
        print("gateway stand-in at " + SDKConfig.openApiUrl + ", signing server at " + SDKConfig.signServerUrl);
    }

    private Object target(String name) throws Exception {
        Object target = targets.get(name);
        if (target == null) {
            // Every target name is resolved inside com.quavarel.ccbpay.
            Class<?> type = Class.forName("com.quavarel.ccbpay." + name);
            if (UniComponent.class.isAssignableFrom(type)) {
                // Components are built with no parent and no component data. Their host view
                // becomes the activity's content, so the view is attached.
                target = type.getConstructor(UniSDKInstance.class, io.dcloud.feature.uniapp.ui.component.AbsVContainer.class,
                        io.dcloud.feature.uniapp.ui.action.AbsComponentData.class).newInstance(instance, null, null);
                host.setContentView(((UniComponent<?>) target).getHostView());
            } else {
                // Any class that is not a component is cast to UniModule. Another kind of class
                // gets ClassCastException here and is not cached.
                target = type.getConstructor().newInstance();
                ((UniModule) target).mUniSDKInstance = instance;
            }
            targets.put(name, target);
        }
        return target;
    }

    private void invoke(String kind, Object target, String name, JSONArray args) throws Exception {
        if (kind.equals("script")) {
            // Script lines call the component's nested MyJavaScriptInterface class, whose
            // constructor takes the component.
            Class<?> bridge = Class.forName(target.getClass().getName() + "$MyJavaScriptInterface");
            target = bridge.getConstructor(target.getClass()).newInstance(target);
        }
        for (Method m : target.getClass().getMethods()) {
            UniComponentProp prop = m.getAnnotation(UniComponentProp.class);
            // Property lines match the annotation's name; call and script lines match the Java
            // method name.
            boolean named = kind.equals("prop") ? prop != null && prop.name().equals(name) : m.getName().equals(name);
            Class<?>[] types = m.getParameterTypes();
            boolean withCallback = types.length > 0 && types[types.length - 1] == UniJSCallback.class;
            // A trailing UniJSCallback is left out of the count. For example, pay(String, int,
            // UniJSCallback) matches a JSON array of two values.
            if (!named || types.length - (withCallback ? 1 : 0) != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < args.size(); i++) {
                // fastjson converts each JSON value to the parameter's generic type, so lists and
                // maps arrive typed.
                values[i] = args.getObject(i, m.getGenericParameterTypes()[i]);
            }
            if (withCallback) {
                values[types.length - 1] = callback(name);
            }
            // The first method that matches is the one called; the order from getMethods is not
            // defined, so two overloads with the same arity can't be told apart.
            Object result = m.invoke(target, values);
            if (m.getReturnType() != void.class) {
                print("return " + name + ": " + JSON.toJSONString(result));
            }
            return;
        }
        print("no method " + name + " with " + args.size() + " arguments");
    }

    /**
     * Both methods print the same way, so single callbacks and keep-alive callbacks look alike in
     * the output.
     */
    private UniJSCallback callback(String name) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                print("callback " + name + ": " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                print("callback " + name + ": " + data);
            }
        };
    }

    /** Runs the main thread for a while, opens the pages the plugin starts and prints what the pages answer. */
    private void idle(long millis) throws Exception {
        // The do-while runs at least one pass, even for wait 0.
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            // Takes one started intent per pass; if several are queued, the later ones wait for
            // later passes.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                print("started " + started.getComponent().getClassName() + " " + started.getExtras());
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                // The activity is built with the started intent, so it receives the page key and
                // address extras.
                page = Robolectric.buildActivity(type, started).setup().get();
            }
            if (page != null) {
                WebView webView = (WebView) page.findViewById(com.ralmetra.R.id.cobp_cloudWebView);
                // Only the last evaluated script is compared, so two answers within one 20 ms pass
                // show as one.
                String answer = webView == null ? null : shadowOf(webView).getLastEvaluatedJavascript();
                if (answer != null && !answer.equals(lastAnswer)) {
                    print("page answer: " + answer);
                }
                lastAnswer = answer;
            }
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            // Compared by reference, so the same toast object is printed once even if it is seen
            // on many passes.
            if (toast != null && toast != lastToast) {
                print("toast: " + toast);
            }
            lastToast = toast;
            // The pause gives worker threads, such as request threads, time to post their results
            // before the next idle.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void print(String text) {
        System.out.println(text);
    }
}
