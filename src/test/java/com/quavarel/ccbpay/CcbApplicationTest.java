/*
 * Checks that both application hooks install all three helper classes, that the two modules answer
 * their own names from init, and that WXEntryActivity can be created and set up. Installation is
 * read through each helper's static isInstalled method and reset by clearing its installedIn
 * field.
 */
package com.quavarel.ccbpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uni.chengyunoutapp.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CcbApplicationTest {
    /**
     * Each class must declare a static installedIn field and a static isInstalled method returning
     * a Boolean, because both are reached by reflection.
     */
    private static final Class<?>[] HELPERS = {com.secneo.ccbFa.Helper.class, com.secneo.ccbFl.Helper.class,
            com.secneo.ccbEsafe.Helper.class};

    @Test
    public void bothProcessHooksInstallTheThreeHelpers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertHookInstallsAll(hook -> new CcbApplication().onCreate(hook), app);
        assertHookInstallsAll(hook -> new CcbApplication().onSubProcessCreate(hook), app);
    }

    /**
     * Clears every helper's installedIn first, so the second hook is judged on its own and not on
     * what the first one left installed. The helper's class name labels any failing assertion.
     */
    private static void assertHookInstallsAll(Consumer<Application> hook, Application app) throws Exception {
        for (Class<?> helper : HELPERS) {
            Field installed = helper.getDeclaredField("installedIn");
            installed.setAccessible(true);
            installed.set(null, null);
            assertFalse((Boolean) helper.getMethod("isInstalled").invoke(null));
        }
        hook.accept(app);
        for (Class<?> helper : HELPERS) {
            assertTrue(helper.getName(), (Boolean) helper.getMethod("isInstalled").invoke(null));
        }
    }

    @Test
    public void modulesAnswerTheirNames() {
        assertEquals("OpenBankModule", new OpenBankModule().init());
        assertEquals("FaceRecognitionModule", new FaceRecognitionModule().init());
    }

    @Test
    public void wxEntryActivityStarts() {
        assertNotNull(Robolectric.buildActivity(WXEntryActivity.class).setup().get());
    }
}
