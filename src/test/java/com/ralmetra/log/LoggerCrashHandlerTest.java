/*
 * Checks that Logger prints only when enabled and splits long messages. It also checks that
 * CrashHandler becomes the default handler, logs a crash, and passes it on to the handler that was
 * the default before init. Both tests change global state, which tearDown resets.
 */
package com.ralmetra.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LoggerCrashHandlerTest {
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Logger.enabled = false;
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void loggerPrintsInChunksOnlyWhenEnabled() {
        Logger.print("LoggerTest", "quiet");
        assertTrue(ShadowLog.getLogsForTag("LoggerTest").isEmpty());
        Logger.enabled = true;
        Logger.print("LoggerTest", "x".repeat(12000));
        // 12000 characters in three entries means each chunk holds between 4000 and 5999
        // characters.
        assertEquals(3, ShadowLog.getLogsForTag("LoggerTest").size());
    }

    @Test
    public void crashHandlerReportsAndHandsOnToTheEarlierHandler() {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // This earlier handler is the one CrashHandler must hand the crash to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(ex));
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler handler = CrashHandler.instance(app);
        handler.init(app);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        // Logging is switched on so the crash report reaches the log read below.
        Logger.enabled = true;
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn.get());
        assertTrue(ShadowLog.getLogsForTag("CrashHandler").get(0).msg.contains("boom"));
    }
}
