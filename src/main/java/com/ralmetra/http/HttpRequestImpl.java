/*
 * Sends POST requests over HTTP or HTTPS through HttpURLConnection behind a lazily created
 * singleton, with requestWithCallback and requestWithHandler starting one new thread per call.
 * postHttp and postHttps follow one flow: a configure step sets timeouts and headers and may
 * rewrite the body, the body is written, a 200 status leads to readResponseBody and any other
 * status to handleFailure, and exceptions become SDK error codes on the returned HttpResponse. The
 * cookie field is state shared across requests: readResponseBody stores the server's set-cookie
 * value and both configure methods send it on later calls. Which headers are added depends on
 * whether the URL contains SDKConfig.signServerUrl.
 */
package com.ralmetra.http;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SdkContext;
import com.ralmetra.log.Logger;
import com.ralmetra.trace.TraceIdManager;
import com.ralmetra.util.DeviceUtil;
import com.ralmetra.util.ToastUtil;
import com.ralmetra.util.NetworkUtil;
import android.text.TextUtils;
import com.fort.andJni.JniLib1697611362;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * @desc:使用HttpURLConnection，Post请求单例实现类
 */
public class HttpRequestImpl implements HttpRequest {
    /**
     * Log tag passed to every Logger.print call in this class.
     */
    public static final String TAG = "cobp_isfxdf";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    public static volatile HttpRequest instance;
    /**
     * Shared across all requests made through the singleton; it is replaced by readResponseBody
     * whenever a response carries a non-empty set-cookie header, and it is sent back as the Cookie
     * header by configureConnection and configureHttps.
     */
    private String cookie;

    /**
     * Value in milliseconds, so 65000 is 65 seconds; it is applied to each connection before
     * connect().
     */
    private int connectTimeout = 65000;//指定联网超时时间
    /**
     * Read timeout in milliseconds; when it expires while reading, the SocketTimeoutException
     * branch of postHttp or postHttps reports SDK0000008.
     */
    private int readTimeout = 65000;//指定从输入流读取超出的时间

    /**
     * Private so that getInstance is the only way to create the object, which also builds
     * trustManager and hostnameVerifier once.
     */
    private HttpRequestImpl() {
    }

    /**
     * Holds the arguments of one asynchronous request; each call to requestWithCallback or
     * requestWithHandler creates and starts its own instance.
     */
    private class RequestThread extends Thread {
        /**
         * Only one of callback and handler is set, depending on which constructor was used; the
         * other stays null.
         */
        private HttpCallback callback = null;
        private Handler handler = null;

        private Map<String, Object> params = null;
        private String url = null;
        /**
         * The request type passed in by the caller, kept as an int.
         */
        private int requestType = 0;

        /**
         * Used by requestWithHandler; callback stays null.
         */
        public RequestThread(int requestType, String url, Map<String, Object> params, Handler handler) {
            this.requestType = requestType;
            this.url = url;
            this.params = params;
            this.handler = handler;
        }

        /**
         * Used by requestWithCallback; handler stays null.
         */
        public RequestThread(int requestType, String url, Map<String, Object> params, HttpCallback callback) {
            this.requestType = requestType;
            this.url = url;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            JniLib1697611362.cV(this, 116);
        }
    }

    /**
     * 获取单例实现类
     *
     * @return
     */
    public static HttpRequest getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HttpRequestImpl.class) {
                if (instance == null) {
                    instance = new HttpRequestImpl();
                }
            }
        }

        return instance;
    }

    /**
     * 提供线程公共线程使用
     *
     * @param requestType
     * @param url
     * @param params
     */
    @Override
    public void requestWithCallback(int requestType, String url, Map<String, Object> params, HttpCallback callback) {
        // Returns at once; the request runs on the new thread.
        new RequestThread(requestType, url, params, callback).start();
    }

    @Override
    public void requestWithHandler(int requestType, String url, Map<String, Object> params, Handler handler) {
        // Same as requestWithCallback except that the thread is given a Handler instead of a
        // callback.
        new RequestThread(requestType, url, params, handler).start();
    }
    /**
     * 使用http协议访问网络请求
     *
     * @param isJson     是否为json的请求格式
     * @param url        请求的URL地址
     * @param postParams 请求的消息体String形式
     * @return 网络请求数据
     */
    private HttpResponse postHttp(boolean isJson, String url, final String postParams) {
        // Starts as a failure; success is set only when the status is exactly 200.
        HttpResponse response = new HttpResponse(false);

        /**
         * 耗时计算开始时间
         */
        Long startTime = System.currentTimeMillis();
        // Stays empty unless a 200 response is read, so failures and exceptions leave an empty
        // body on the response.
        String body = "";
        HttpURLConnection connection = null;
        try {
            Logger.print(TAG, "_RequestUrl " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Headers must be set before connect(); the returned string is the body actually sent,
            // which can differ from postParams once the isGetDeviceInfo flag is removed, or be
            // null when a custom header is rejected.
            String params = configureConnection(isJson, postParams, connection, RequestMethod.POST, url);
            connection.connect();
            // A null or empty body skips writing, so only the headers go out.
            if (!TextUtils.isEmpty(params)) {
                Logger.print(TAG, "_RequestParams " + params);
                OutputStream outputStream = connection.getOutputStream();
                // getBytes() uses the platform default charset.
                outputStream.write(params.getBytes());
                outputStream.flush();
                outputStream.close();
            }

            // The status is stored as text, so the check below compares against the string "200".
            response.setResponseCode(String.valueOf(connection.getResponseCode()));
            Logger.print(TAG, "_ResponseCode " + connection.getResponseCode());

            // Only 200 counts as success; any other status such as 201 or 204 goes to
            // handleFailure, which returns the response to use in place of this one.
            if (response.getResponseCode().equals("200")) {
                body = readResponseBody(connection);
                response.setSuccess(true);
            } else {
                response = handleFailure(response);
            }
        } catch (SocketTimeoutException e) {
            // This catch must come before the general Exception catch, because
            // SocketTimeoutException is itself an Exception and would otherwise land in
            // SDK0000009.
            response.setError("SDK0000008", "@请检查手机和开放平台网关网络联通性,或开放平台网关URL是否正确");
            e.printStackTrace();
        } catch (Exception e) {
            // Every other failure, including a malformed URL, a refused connection or an I/O error
            // while reading, ends up here.
            response.setError("SDK0000009", "网络连接异常,请您稍后重试@#rspCodePlaceholder#@请检查商户端加签服务器网络联通性、服务是否启动," +
                    "可在手机浏览器中访问加签服务器地址验证");
            e.printStackTrace();
        } finally {
            // Runs on success and on failure so the connection is released either way; it is null
            // only if openConnection itself threw.
            if (null != connection) {
                connection.disconnect();
            }
        }

        Logger.print(TAG, "_ResponseBody " + body);
        // Set after the try block so that even an error response carries a body, the empty string.
        response.setBody(body);

        /**
         * 计算接口耗时
         */
        Long reqTime = System.currentTimeMillis() - startTime;
        // Elapsed time in milliseconds, measured from before the connection was opened until after
        // it was closed.
        Logger.print(TAG, "_RequestTime " + "耗时:" + reqTime + "毫秒");

        return response;
    }


    @Override
    public HttpResponse post(String url, final String postParams) {
        return (HttpResponse) JniLib1697611362.cL(this, url, postParams, 119);
    }

    @Override
    public HttpResponse send(String url, final String postParams) {
        return (HttpResponse) JniLib1697611362.cL(this, url, postParams, 120);
    }

    /**
     * 使用https协议访问网络请求
     *
     * @param url        请求的URL地址
     * @param postParams 请求的消息体String形式
     * @return 网络请求数据
     */
    private HttpResponse postHttps(String url, final String postParams) {
        // Same flow as postHttp, but the connection is set up by configureHttps, which also
        // installs the TLS settings.
        HttpResponse response = new HttpResponse(false);

        /**
         * 耗时计算开始时间
         */
        Long startTime = System.currentTimeMillis();
        String body = "";
        HttpsURLConnection connection = null;

        try {
            Logger.print(TAG, "_RequestUrl " + url);
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Always passes true for isJson, so every HTTPS request is sent with Content-type
            // application/json.
            String params = configureHttps(true, postParams, connection, url);
            connection.connect();
            if (!TextUtils.isEmpty(params)) {
                Logger.print(TAG, "_RequestParams " + params);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(params.getBytes());
                outputStream.flush();
                outputStream.close();
            }

            response.setResponseCode(String.valueOf(connection.getResponseCode()));
            Logger.print(TAG, "_ResponseCode " + connection.getResponseCode());

            // As in postHttp, only the exact status text "200" reads the body and marks success.
            if (response.getResponseCode().equals("200")) {
                body = readResponseBody(connection);
                response.setSuccess(true);
            } else {
                response = handleFailure(response);
            }
        } catch (SocketTimeoutException e) {
            // Caught ahead of the general Exception so that timeouts report SDK0000008, not
            // SDK0000009.
            response.setError("SDK0000008", "@请检查手机和开放平台网关网络联通性,或开放平台网关URL是否正确");
            e.printStackTrace();
        } catch (Exception e) {
            response.setError("SDK0000009", "网络连接异常,请您稍后重试@#rspCodePlaceholder#@请检查商户端加签服务器网络联通性、服务是否启动,可在手机浏览器中访问加签服务器地址验证");
            e.printStackTrace();
        } finally {
            // Released in every path, including after exceptions.
            if (null != connection) {
                connection.disconnect();
            }
        }

        Logger.print(TAG, "_ResponseBody " + body);
        // The body stays empty on any non-200 status or exception.
        response.setBody(body);

        /**
         * 计算接口耗时
         */
        Long reqTime = System.currentTimeMillis() - startTime;
        Logger.print(TAG, "_RequestTime " + "耗时:" + reqTime + "毫秒");

        return response;
    }

    /**
     * 处理Http请求失败
     *
     * @param response
     * @return
     */
    private HttpResponse handleFailure(HttpResponse response) {
        return (HttpResponse) JniLib1697611362.cL(this, response, 121);
    }

    /**
     * 配置Http协议链接
     *
     * @param isJson
     * @param postParams
     * @param connection
     * @return
     */
    private String configureConnection(boolean isJson, String postParams, HttpURLConnection connection, RequestMethod requestType, String url) throws ProtocolException {
        // Returned unchanged unless the isGetDeviceInfo branch below re-serialises the body.
        String returnParams = postParams;

        // setDoOutput must be true before getOutputStream can be used to write the body.
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // Can throw ProtocolException, which propagates to postHttp and is reported there as
        // SDK0000009.
        connection.setRequestMethod(requestType.getMethodName());
        connection.setUseCaches(false);

        // 配置请求头
        if (url.contains(SDKConfig.signServerUrl)) {
            //检查是否存在headerMap数据
            Map<String, Object> headerMap = SdkContext.getHeaderMap();

            //判断是否存在附加的头文件数据
            if (headerMap != null && !isHeaderMapEmpty(headerMap)) {
                // Each custom header is checked before it is added, so a bad entry stops the loop;
                // headers added earlier stay on the connection.
                for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // A null key rejects the whole header map: a toast is shown and null is
                    // returned, so postHttp writes no body.
                    if (key == null) {
                        ToastUtil.show(SdkContext.getContext(), "自定义http请求头数据格式错误");
                        return null;
                    }

                    // A null value becomes the empty string and is allowed; only a null key or an
                    // unsupported type is rejected.
                    String keyText = toText(key);
                    String valueText = toText(value);
                    // toText returns this text for unsupported types such as Float, so a String
                    // key or value equal to it is also rejected.
                    if (keyText.equals("格式错误") || valueText.equals("格式错误")) {
                        ToastUtil.show(SdkContext.getContext(), "自定义http请求头数据格式错误");
                        return null;
                    }

                    // addRequestProperty appends, so a key added twice carries both values.
                    connection.addRequestProperty(keyText, valueText);
                }
            }

            // Only sign-server requests get APPID; the other branch gets APP_Token and the trace
            // headers instead.
            connection.addRequestProperty("APPID", SDKConfig.appId);
        } else {
            // On this branch postParams is parsed as a JSON object, so it must hold JSON object
            // text, not form data.
            JSONObject paramObject = JSON.parseObject(postParams);
            // The flag is read as a string, so a numeric 1 in the JSON also yields "1".
            String getDeviceInfo = paramObject.getString("isGetDeviceInfo");
            if (getDeviceInfo != null) {
                // Only the value "1" adds the device id, IP and MAC headers; any other non-null
                // value just strips the flag.
                if (getDeviceInfo.equals("1")) {
                    connection.addRequestProperty("Eqmt_ID_No", DeviceUtil.getDeviceId());
                    connection.addRequestProperty("IP_Adr", NetworkUtil.getIpAddress());
                    connection.addRequestProperty("MAC_Adr", NetworkUtil.getMacAddress(SdkContext.getContext()));
                }
                // The flag is removed whatever its value. For example,
                // {"a":1,"isGetDeviceInfo":"0"} is sent as {"a":1} with no device headers.
                paramObject.remove("isGetDeviceInfo");
                returnParams = paramObject.toJSONString();
            } else {
                // Without the flag, a URL ending in approveDev still gets the three device
                // headers, but with empty values.
                if (url.endsWith("approveDev")) {
                    connection.addRequestProperty("Eqmt_ID_No", "");
                    connection.addRequestProperty("IP_Adr", "");
                    connection.addRequestProperty("MAC_Adr", "");
                }
            }

            connection.addRequestProperty("APP_Token", SDKConfig.appToken);
            connection.addRequestProperty("Txn_ModDsc", "android");
            connection.addRequestProperty("Sys_Evt_Trace_Id", TraceIdManager.getInstance().getTraceId());
            // Current epoch time in milliseconds, taken when the headers are built rather than
            // when the request is sent.
            connection.addRequestProperty("SYS_REQ_TIME", String.valueOf(System.currentTimeMillis()));
        }

        // Added on both branches, so sign-server requests carry the app id as both APPID and
        // APP_Key.
        connection.addRequestProperty("APP_Key", SDKConfig.appId);

        if (isJson) {
            connection.addRequestProperty("Content-type", "application/json");
        } else {
            connection.addRequestProperty("Content-type", "application/x-www-form-urlencoded");
        }

        // setRequestProperty replaces any Cookie value already present, unlike the
        // addRequestProperty calls above.
        if (!TextUtils.isEmpty(cookie)) {
            connection.setRequestProperty("Cookie", cookie);
        }

        return returnParams;
    }

    //工具函数
    private String toText(Object o) {
        // Converts a header key or value to text. null gives "", and Integer, Boolean, Double and
        // Long go through string concatenation, so 5 gives "5", true gives "true" and 1.0 gives
        // "1.0".
        String valueString = "";
        if (o == null) {
            valueString = "";
        } else {
            if (o instanceof Integer) {
                int test = (Integer) o;
                valueString = test + "";
            } else if (o instanceof Boolean) {
                boolean test = (Boolean) o;
                valueString = test + "";
            } else if (o instanceof Double) {
                double test = (Double) o;
                valueString = test + "";
            } else if (o instanceof Long) {
                long test = (Long) o;
                valueString = test + "";
            } else if (o instanceof String) {
                // Strings are returned as they are, with no trimming or checks.
                valueString = (String) o;
            } else {
                // This text is what the callers look for to reject a header entry.
                valueString = "格式错误";
            }
        }

        return valueString;
    }

    /**
     * 配置https协议链接
     *
     * @param isJson
     * @param postParams
     * @param connection
     * @return
     */
    private String configureHttps(boolean isJson, String postParams, HttpsURLConnection connection, String url) {
        // Returned unchanged if an exception is caught below, so the original body is then sent.
        String returnParams = postParams;

        try {
            // Host names are checked by the hostnameVerifier field instead of the default verifier
            // for this connection.
            connection.setHostnameVerifier(hostnameVerifier);

            // A fresh TLS context is built for each request, with trustManager deciding
            // certificate trust and no client key managers.
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // If init throws, the catch below skips every later step, so the connection keeps its
            // default socket factory, timeouts and headers.
            sslcontext.init(null, new X509TrustManager[]{trustManager},
                    new SecureRandom());
            SSLSocketFactory factory = sslcontext.getSocketFactory();
            //connection 为 javax.net.ssl.HttpsURLConnection 类型
            connection.setSSLSocketFactory(factory);

            // The header logic from here on matches configureConnection, except that the method is
            // fixed to POST.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(RequestMethod.POST.getMethodName());
            connection.setUseCaches(false);

            // 配置请求头
            if (url.contains(SDKConfig.signServerUrl)) {
                //检查是否存在headerMap数据
                Map<String, Object> headerMap = SdkContext.getHeaderMap();

                //判断是否存在附加的头文件数据
                if (headerMap != null && !isHeaderMapEmpty(headerMap)) {
                    // As in configureConnection, a null key or an unsupported type stops the loop,
                    // shows a toast and returns null.
                    for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        if (key == null) {
                            ToastUtil.show(SdkContext.getContext(), "自定义http请求头数据格式错误");
                            return null;
                        }

                        String keyText = toText(key);
                        String valueText = toText(value);
                        if (keyText.equals("格式错误") || valueText.equals("格式错误")) {
                            ToastUtil.show(SdkContext.getContext(), "自定义http请求头数据格式错误");
                            return null;
                        }

                        connection.addRequestProperty(keyText, valueText);
                    }
                }

                // Sign-server requests get APPID; all others get the token and trace headers
                // below.
                connection.addRequestProperty("APPID", SDKConfig.appId);
            } else {
                // postParams must be JSON object text on this branch as well.
                JSONObject paramObject = JSON.parseObject(postParams);
                String getDeviceInfo = paramObject.getString("isGetDeviceInfo");
                if (getDeviceInfo != null) {
                    if (getDeviceInfo.equals("1")) {
                        connection.addRequestProperty("Eqmt_ID_No", DeviceUtil.getDeviceId());
                        connection.addRequestProperty("IP_Adr", NetworkUtil.getIpAddress());
                        connection.addRequestProperty("MAC_Adr", NetworkUtil.getMacAddress(SdkContext.getContext()));
                    }
                    // The flag is stripped before sending whatever its value, and the body is
                    // re-serialised.
                    paramObject.remove("isGetDeviceInfo");
                    returnParams = paramObject.toJSONString();
                } else {
                    if (url.endsWith("approveDev")) {
                        connection.addRequestProperty("Eqmt_ID_No", "");
                        connection.addRequestProperty("IP_Adr", "");
                        connection.addRequestProperty("MAC_Adr", "");
                    }
                }

                connection.addRequestProperty("APP_Token", SDKConfig.appToken);
                connection.addRequestProperty("Txn_ModDsc", "android");
                connection.addRequestProperty("Sys_Evt_Trace_Id", TraceIdManager.getInstance().getTraceId());
                connection.addRequestProperty("SYS_REQ_TIME", String.valueOf(System.currentTimeMillis()));
            }

            // Sent on both branches.
            connection.addRequestProperty("APP_Key", SDKConfig.appId);

            if (isJson) {
                connection.addRequestProperty("Content-type", "application/json");
            } else {
                connection.addRequestProperty("Content-type", "application/x-www-form-urlencoded");
            }

            // Sends back the last cookie that readResponseBody stored, if there is one.
            if (!TextUtils.isEmpty(cookie)) {
                connection.setRequestProperty("Cookie", cookie);
            }
        } catch (NoSuchAlgorithmException e) {
            // These catches only print; the caller still connects with whatever settings were
            // applied before the exception.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Covers the ProtocolException that setRequestMethod can throw.
            e.printStackTrace();
        }

        return returnParams;
    }

    private boolean isHeaderMapEmpty(Map<String, Object> headerMap) {
        // Called only after a null check on headerMap, so it always receives a non-null map.
        return JniLib1697611362.cZ(this, headerMap, 122);
    }

    private String readResponseBody(HttpURLConnection connection) throws IOException {
        // Built with readLine, which drops line breaks, so a body "a\nb" comes back as "ab".
        String body = "";
        // Uses the platform default charset, with no charset taken from the response headers.
        InputStreamReader in = new InputStreamReader(
                connection.getInputStream());
        BufferedReader buffer = new BufferedReader(in);
        String inputLine;
        while ((inputLine = buffer.readLine()) != null) {
            body += inputLine;
        }

        in.close();

        // getHeaderField returns the last value if the header appears more than once.
        String cookies = connection.getHeaderField("set-cookie");
        if (cookies != null && cookies.length() > 0) {
            // The whole stored cookie is replaced rather than merged, and it is kept only when the
            // new value is non-empty.
            cookie = cookies;
        }

        return body;
    }

    /**
     * Installed by configureHttps into each TLS context, so it makes the certificate decisions for
     * every HTTPS request.
     */
    private X509TrustManager trustManager = new X509TrustManager() {
        {
            JniLib1697611362.cV(this, HttpRequestImpl.this, 115);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) {
            JniLib1697611362.cV(this, certificates, authType, 112);
        }

        // Called during the TLS handshake with the server's certificate chain; its outcome decides
        // whether connect() succeeds or throws.
        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) {
            JniLib1697611362.cV(this, certificates, authType, 113);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return (X509Certificate[]) JniLib1697611362.cL(this, 114);
        }
    };
    /**
     * Set on each HttpsURLConnection by configureHttps; its verify result decides whether a host
     * name that does not match the certificate is accepted.
     */
    private HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        {
            JniLib1697611362.cV(this, HttpRequestImpl.this, 118);
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return JniLib1697611362.cZ(this, hostname, session, 117);
        }
    };
}
