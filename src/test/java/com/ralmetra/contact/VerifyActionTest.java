/*
 * Page answers arrive through CloudObject.callBackFunction and through the direct callback alike,
 * and both are collected into one list in call order, so each test reads answers by position.
 * setUp sets SDKConfig.token, which one failure case clears, and gives the FaceInstance a key and
 * URL. identify wraps the identity-check entry with a controller built for a given secret.
 */
package com.ralmetra.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.res.Resources;

import com.ccb.facelib.impl.FaceInstance;
import com.ccb.facelib.impl.FaceInterface;
import com.ccb.identityverify.controller.IdentityVerifyController;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The page's face actions past the bridge: identity check with signing, and the face SDK's compare. */
@RunWith(RobolectricTestRunner.class)
public class VerifyActionTest {
    /** The page activity (attached only), less its own resources body (another helper's tag). */
    public static class Page extends BaseWebViewActivity {
        @Override
        public Resources getResources() {
            return getBaseContext().getResources();
        }
    }

    private final List<String> answers = new ArrayList<>();
    private BaseWebViewActivity page;
    private FaceInterface face;

    @Before
    public void setUp() {
        // The activity is only created, not set up, so no onCreate runs and the tests call the
        // page's methods directly.
        page = Robolectric.buildActivity(Page.class).get();
        CloudObject.callBackFunction = answers::add;
        SDKConfig.token = "t1";
        face = FaceInstance.getInstance();
        face.setEsafeKey("secret1");
        face.setmURL("http://127.0.0.1:1/safe");
    }

    private void identify(String secret, String action, String param) {
        IdentityVerifyController controller =
                IdentityVerifyController.getInstance(RuntimeEnvironment.getApplication(), secret);
        // This callback appends to the same list as CloudObject's, so answers keep call order
        // across both paths.
        JsImageUtils.startIdentityVerify(page, controller, action, param, answers::add);
    }

    @Test
    public void faceActionsAnswerThePage() {
        identify("secret1", "faceIdentifyWithCstId", "{\"cstId\":\"C001\"}");
        identify("secret1", "faceIdentify", "{}");
        VerifyAction.executeZXBankFaceIndetify(page, face, "chnl1", "TX9", "{\"PAR_USER_ID\":\"u5\"}");
        assertEquals(3, answers.size());
        // With a cstId, the identity check answers about that customer; without one (the next
        // answer), it answers about the device holder.
        assertTrue(answers.get(0).contains("face of C001"));
        assertTrue(answers.get(1).contains("face of the device holder"));
        assertTrue(answers.get(2).contains("\"resultCode\":\"0\""));
        // The compare answers resultCode "0" and, with no action list given, uses actions 0, 1, 2
        // for the user from PAR_USER_ID.
        assertTrue(answers.get(2).contains("compared TX9 for u5 with actions [0, 1, 2]"));
    }

    @Test
    public void withoutTheCameraTheFaceWaitsForTheGrant() {
        // checkFacePermissions returns false while the camera permission is missing, requests it
        // under request code 600, and answers nothing yet.
        assertEquals(false, page.checkFacePermissions(page, null, face, "chnl1", "TX9", "ccbFaceRecognition", 600,
                "{\"PAR_USER_ID\":\"u6\"}", Manifest.permission.CAMERA));
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(600, request.requestCode);
        assertTrue(answers.isEmpty());

        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, which lets the pending face
        // compare run for u6.
        page.onRequestPermissionsResult(600, request.requestedPermissions, new int[]{0});
        assertTrue(answers.get(0).contains("for u6 "));
    }

    @Test
    public void failedComparesAndSigningAnswerTheFailure() {
        identify("secret1", "faceIdentifyWithCstId", "{}");
        // The failure cases in order: a missing cstId gives resultCode 3, an empty secret gives 1,
        // a null token gives an answer with no face result, an empty esafe key gives 1, and an
        // unknown field is named in the answer.
        identify("", "faceIdentify", "{}");
        SDKConfig.token = null;
        identify("secret1", "faceIdentify", "{}");
        face.setEsafeKey("");
        VerifyAction.executeZXBankFaceIndetify(page, face, "chnl1", "TX9", "{}");
        VerifyAction.executeZXBankFaceIndetify(page, face, "chnl1", "TX9", "{\"NO_SUCH_FIELD\":\"x\"}");
        assertTrue(answers.get(0).contains("\"resultCode\":\"3\""));
        assertTrue(answers.get(1).contains("\"resultCode\":\"1\""));
        assertFalse(answers.get(2).contains("face of"));
        assertTrue(answers.get(3).contains("\"resultCode\":\"1\""));
        assertTrue(answers.get(4).contains("NO_SUCH_FIELD"));
    }
}
