/*
 * Drives FaceRecognitionModule through a callback that records every answer in order, so each
 * assertion reads an answer by its position. module() gives every test the same instance, key, URL
 * and transaction code. The detection answers are JSON strings, and their result and message
 * fields are checked.
 */
package com.quavarel.ccbpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionModuleTest {
    private final List<Object> answers = new ArrayList<>();
    /**
     * Both invoke forms append to the list, so kept-alive answers are counted in the same order as
     * one-off ones.
     */
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    private FaceRecognitionModule module() {
        FaceRecognitionModule module = new FaceRecognitionModule();
        module.mUniSDKInstance = new UniSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        module.setEsafeKey("key1");
        module.setmURL("http://127.0.0.1:1/compare");
        module.setTXCODE("TX01");
        return module;
    }

    /**
     * Only works for answers sent as JSON strings; the cast fails on others, such as the Boolean
     * from openRiskManger.
     */
    private JSONObject answer(int i) {
        return JSON.parseObject((String) answers.get(i));
    }

    @Test
    public void installsOpensRiskAndDetectsWithTheGivenSettings() {
        WXEnvironment.sApplication = RuntimeEnvironment.getApplication();
        FaceRecognitionModule module = module();
        module.install();
        assertTrue(com.secneo.ccbFl.Helper.isInstalled());
        module.openRiskManger(callback);
        // Answer 0 is the Boolean from openRiskManger, so the two detections take answers 1 and 2.
        assertEquals(true, answers.get(0));
        assertTrue(module.getVersion().length() > 0);

        module.setParams("src", "sec", "01", "user7", "dev", "k", "0");
        module.startDetect(callback);
        module.startDetectByParams(1, false, new int[]{2, 0}, 1, callback);
        assertEquals("0", answer(1).getString("result"));
        // With no sequence given, startDetect uses actions 0, 1, 2 and the user id from setParams'
        // fourth argument.
        assertEquals("compared TX01 for user7 with actions [0, 1, 2]", answer(1).getString("message"));
        assertTrue(answer(2).getString("message").endsWith("[2, 0]"));
    }

    @Test
    public void malformedJsonParamsKeepTheEarlierOnesAndAnEmptySequenceFails() {
        FaceRecognitionModule module = module();
        // The second, truncated JSON must leave the user set by the first call in place.
        module.setParams("{\"PAR_USER_ID\":\"user8\"}");
        module.setParams("{\"PAR_USER_ID\":");
        module.startDetect(callback);
        assertTrue(answer(0).getString("message").contains("for user8 "));

        module.startDetectByParams(0, true, new int[0], 0, callback);
        // An empty action sequence is answered with result "3".
        assertEquals("3", answer(1).getString("result"));
    }
}
