/*
 * Static logging front end over android.util.Log. The public print, debug, info, warn and error
 * methods pass their tag, message and throwable to JniLib1697611362.cV. printByLevel maps a level
 * number to a Log call and writes a long message as several 5000-character pieces, one log call
 * per piece.
 */
package com.ralmetra.log;

import android.util.Log;

import com.fort.andJni.JniLib1697611362;

public class Logger {

    public static boolean enabled;

    public Logger() {
        JniLib1697611362.cV(this, 199);
    }

    // Writes msg in chunks of 5000 characters; level 1..5 = error, debug, warn, info, verbose.
    private static void printByLevel(int level, String tag, String msg) {
        // A null msg throws NullPointerException at msg.length().
        int lengthStep = 5000;
        // The loop runs msg.length() / 5000 + 1 times. For example, 12,000 characters give the
        // pieces [0,5000), [5000,10000) and [10000,12000). A length that is an exact multiple,
        // such as 10,000, ends with one empty piece, and an empty msg logs one empty line.
        for (int i = 0; i <= msg.length() / lengthStep; i++) {
            int begin = i * lengthStep;
            int end = (i+1) * lengthStep;
            // Clamps the end so the last piece stops at the end of the message.
            if(end > msg.length()) {
                end = msg.length();
            }

            String log = msg.substring(begin, end);
            // A level outside 1..5 matches no case, so nothing is logged for any piece.
            switch (level) {
                case 1:
                    Log.e(tag, log);
                    break;
                case 2:
                    Log.d(tag, log);
                    break;
                case 3:
                    Log.w(tag, log);
                    break;
                case 4:
                    Log.i(tag, log);
                    break;
                case 5:
                    Log.v(tag, log);
                    break;
            }
        }
    }

    public static void print(String tag, String msg) {
        JniLib1697611362.cV(tag, msg, 200);
    }

    public static void print(String tag, String msg, Throwable throwable) {
        JniLib1697611362.cV(tag, msg, throwable, 201);
    }

    public static void debug(String tag, String msg) {
        JniLib1697611362.cV(tag, msg, 202);
    }

    public static void info(String tag, String msg) {
        JniLib1697611362.cV(tag, msg, 203);
    }

    public static void warn(String tag, String msg) {
        JniLib1697611362.cV(tag, msg, 204);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        JniLib1697611362.cV(tag, msg, throwable, 205);
    }

    public static void error(String tag, String msg) {
        JniLib1697611362.cV(tag, msg, 206);
    }
}
