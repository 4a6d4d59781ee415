/*
 * Process-wide handler for uncaught exceptions, kept as one lazily created instance. instance()
 * builds it under a lock on the class the first time, and the constructor runs init with that
 * first context. Every call, later ones included, overwrites the static appContext with the
 * context it is given. init, uncaughtException, handleException and the Worker thread's run all
 * pass their arguments to JniLib1697611362, so the handling of a crash is decided there.
 */
package com.ralmetra.log;

import android.content.Context;

import com.fort.andJni.JniLib1697611362;

/**
 * This class catches uncaught exceptions.
 */

public class CrashHandler extends Thread implements Thread.UncaughtExceptionHandler {
    /**
     * Thread that carries a handler and a message; run passes the thread itself to
     * JniLib1697611362.cV.
     */
    static class Worker extends Thread{
        final CrashHandler handler;
        final String message;

        Worker (CrashHandler handler, String message){
            super();
            this.handler = handler;
            this.message = message;
        }
        @Override
        public void run() {
            JniLib1697611362.cV(this, 195);
        }
    }
    private static CrashHandler sInstance; // 单例，保证全局只有一个异常捕捉
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static Context appContext;

    private CrashHandler(Context context) {
        init(context);
    }

    private boolean handleException( Throwable ex) {
        return JniLib1697611362.cZ(this, ex, 198);
    }

    public static CrashHandler instance(Context context) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing first calls from each constructing one.
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler(context);
                }
            }
        }

        // Runs on every call, so the latest caller's context replaces the one stored before.
        appContext = context;
        return sInstance;
    }

    public void init(Context context) {
        JniLib1697611362.cV(this, context, 196);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        JniLib1697611362.cV(this, thread, ex, 197);
    }
}
