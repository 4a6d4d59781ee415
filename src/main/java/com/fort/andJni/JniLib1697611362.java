package com.fort.andJni;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;

/**
 * The protector's bridge: each tag is the body of the method that passes it, the last argument.
 * The bodies reach the caller's private fields by reflection and its super methods through MethodHandles.
 */
public class JniLib1697611362 {

    public static void cV(Object... args) {
        call(args);
    }

    public static Object cL(Object... args) {
        return call(args);
    }

    public static boolean cZ(Object... args) {
        return (Boolean) call(args);
    }

    private static Object call(Object[] a) {
        int tag = (Integer) a[a.length - 1];
        try {
            if (tag <= 7) {
                return ralmetra(tag, a);
            }
            if (tag <= 9) {
                return apiClient(tag, a);
            }
            if (tag <= 13) {
                return checkHandler(tag, a);
            }
            if (tag <= 24) {
                return approve(tag, a);
            }
            if (tag <= 35) {
                return init(tag, a);
            }
            if (tag <= 46) {
                return h5Navigation(tag, a);
            }
            if (tag <= 57) {
                return sdkSession(tag, a);
            }
            if (tag <= 66) {
                return paramsCheckResult(tag, a);
            }
            if (tag <= 77) {
                return httpCallers(tag, a);
            }
            if (tag <= 79) {
                return sdkInfo(tag, a);
            }
            if (tag <= 94) {
                return verifyAction(tag, a);
            }
            if (tag <= 122) {
                return httpRequest(tag, a);
            }
            if (tag <= 198) {
                return crashHandler(tag, a);
            }
            if (tag <= 206) {
                return logger(tag, a);
            }
            if (tag <= 233) {
                return webViewActivity(tag, a);
            }
            if (tag <= 266) {
                return jsImageUtils(tag, a);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        throw unsupported(tag);
    }

    private static UnsupportedOperationException unsupported(int tag) {
        return new UnsupportedOperationException("JniLib1697611362 tag " + tag + " is not written yet");
    }

    /** Reads a field, declared on the object's class or a superclass. */
    static Object get(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object getStatic(Class<?> owner, String name) {
        try {
            return field(owner, name).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setStatic(Class<?> owner, String name, Object value) {
        try {
            field(owner, name).set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("no field " + name + " in " + type.getName());
    }

    /** Calls caller's super implementation of a method on target (caller: the class whose body this is). */
    static Object callSuper(Class<?> caller, Object target, String name, Class<?> returnType, Class<?>[] params,
                            Object... args) throws Throwable {
        return MethodHandles.privateLookupIn(caller, MethodHandles.lookup())
                .findSpecial(caller.getSuperclass(), name, MethodType.methodType(returnType, params), caller)
                .bindTo(target).invokeWithArguments(args);
    }

    // ---- RALMETRA ----

    private static Object ralmetra(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- ApiClientImpl ----

    private static Object apiClient(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- BaseCheckHandler, CheckHandler ----

    private static Object checkHandler(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- Approve ----

    private static Object approve(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- Init ----

    private static Object init(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- H5Navigation ----

    private static Object h5Navigation(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- SdkSession ----

    private static Object sdkSession(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- ParamsCheckResult ----

    private static Object paramsCheckResult(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- HttpCallerImpl, DefaultHttpCaller, BaseHttpCaller, ExtendedHttpCaller ----

    private static Object httpCallers(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- SdkInfo, SDKConfig ----

    private static Object sdkInfo(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- VerifyAction and its nested classes ----

    private static Object verifyAction(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 91: // VerifyAction.getFaceData (TEMP: tag of wt-a)
                return getStatic(com.ralmetra.contact.VerifyAction.class, "mExtensionConfig");
            case 93: // VerifyAction.setFaceData(config) (TEMP: tag of wt-a)
                setStatic(com.ralmetra.contact.VerifyAction.class, "mExtensionConfig", a[0]);
                return null;
            default:
                throw unsupported(tag);
        }
    }

    // ---- HttpRequestImpl and its nested classes ----

    private static Object httpRequest(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- CrashHandler ----

    private static Object crashHandler(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- Logger ----

    private static Object logger(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- BaseWebViewActivity, its nested classes, CCBBaseWebViewActivity ----

    private static Object webViewActivity(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- JsImageUtils and its nested classes ----

    private static Object jsImageUtils(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 247: { // JsImageUtils.invokeWithCallback(code, desc, data) (TEMP: tag of wt-b): Head and Data
                com.ralmetra.entity.ReGroupMsg head =
                        new com.ralmetra.entity.ReGroupMsg("", "", "", (String) a[0], (String) a[1], "");
                return head.getBodyInfo((com.alibaba.fastjson.JSONObject) a[2],
                        (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(head)).toJSONString();
            }
            default:
                throw unsupported(tag);
        }
    }
}
