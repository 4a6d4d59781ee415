package com.quavarel.ccbpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uni.chengyunoutapp.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class CcbApplicationTest {

    @Test
    public void hooksInstallTheThreeHelpersAndModulesAnswerTheirNames() {
        Application app = RuntimeEnvironment.getApplication();
        new CcbApplication().onSubProcessCreate(app);
        assertTrue(com.secneo.ccbFa.Helper.isInstalled());
        assertTrue(com.secneo.ccbFl.Helper.isInstalled());
        assertTrue(com.secneo.ccbEsafe.Helper.isInstalled());
        assertEquals("OpenBankModule", new OpenBankModule().init());
        assertEquals("FaceRecognitionModule", new FaceRecognitionModule().init());
    }

    @Test
    public void wxEntryActivityStarts() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get() != null);
    }
}
