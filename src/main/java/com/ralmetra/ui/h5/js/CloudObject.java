/*
 * Bridges JavaScript messages from a web page to native Android features and to HTTP requests. The
 * handler parses each message as JSON. When the message has an "action", a branch runs the
 * matching native feature and answers through a ResponseCallback kept in a name-keyed map. Without
 * an action, the message is sent as an HTTP request to a URL joined onto the configured base URL,
 * and results come back through a Handler that turns them into success or error JSON. Stacked
 * pages share the static callback registry and page counter on BaseWebViewActivity, which the
 * close and notify listeners read from the top.
 */
package com.ralmetra.ui.h5.js;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ccb.facelib.impl.FaceInstance;
import com.ccb.facelib.impl.FaceInterface;
import com.ccb.framework.config.CcbAddress;
import com.ccb.identityverify.controller.IdentityVerifyController;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.bridge.js.handler.H5Handler;
import com.ralmetra.bridge.js.handler.H5WebView;
import com.ralmetra.bridge.js.handler.ResponseCallback;
import com.ralmetra.bridge.verify.VerifyCallback;
import com.ralmetra.bridge.listener.ResultListener;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SDKRegistry;
import com.ralmetra.contact.VerifyAction;
import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.log.Logger;
import com.ralmetra.http.HttpRequestImpl;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.util.DeviceUtil;
import com.ralmetra.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The context passed in must be a BaseWebViewActivity: init casts it to Activity, and many action
 * branches cast it to BaseWebViewActivity.
 */
public class CloudObject implements H5Handler {

	/**
	 * Built with the no-argument Handler constructor in init, so HTTP results are delivered on the
	 * looper of the thread that constructed this object.
	 */
	private ResponseHandler reqHandler;
	/**
	 * Starts at 0 and is incremented before each HTTP request, so the first request uses 1; joined
	 * to the URL, it keeps repeated calls to one URL under separate map keys.
	 */
	private int uniqId;

	private ResultListener closeWvListener;
	private ThirdSdkListener responseListener;

	private final String TAG = CloudObject.class.getSimpleName();
	private Context context;

	private H5WebView webView;

	/**
	 * Keys are action names, the fixed key "function", or URL plus request id; a later message
	 * with the same key replaces the earlier callback.
	 */
	private Map<String, ResponseCallback> map;//H5回调集合

	/**
	 * Passes whatever the other SDK returns to the callback stored under "useOtherSDK", so that
	 * branch of handler must have stored one before this runs.
	 */
	class ThirdSdkListener implements ResponseThirdSDKListener {
		@Override
		public void onRespSDKWithHandle(String data) {
			ResponseCallback callbackThirdSdk = map.get("useOtherSDK");
			callbackThirdSdk.respond(data);
		}
	}

	/**
	 * Static, so the latest callback-bearing action from any instance overwrites the one held
	 * here.
	 */
	public static ResponseCallback callBackFunction;//接口回调
	/**
	 * Static compressed-image size chosen by the takePhoto branch: 2048 by default, otherwise a
	 * parsed value from 1 to 10239.
	 */
	public static int mImgSize;

	public CloudObject(Context context, CloudWebView webView) {
		this.context = context;
		this.webView = webView;

		map = new HashMap<String, ResponseCallback>();//接收回调集合

		// Runs last because it needs the context and web view already assigned.
		init();
	}

	/**
	 * Holds the activity weakly so queued results do not keep it alive; a result arriving after
	 * the activity is collected is dropped. arg2 is the status: 1 success, 0 failure, and any
	 * other value is ignored.
	 */
	class ResponseHandler extends Handler{
		WeakReference<Activity> activityRef;

		public ResponseHandler(Activity activity) {
			this.activityRef = new WeakReference<Activity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			Activity mActivity =  activityRef.get();
			if(mActivity!=null){
				Map<String, String> httpResponseMsg = (Map<String, String>) msg.obj;
				String function = httpResponseMsg.get("function");
				int code = msg.arg2;
				if (code == 1) {
					// The callback is looked up by the name stored in the result's "function"
					// entry.
					ResponseCallback callback = map.get(function);
					callback.respond(buildNormalMsg(httpResponseMsg));
					Logger.debug(TAG, "send h5 success msg:" + buildNormalMsg(httpResponseMsg));
				}else if(code == 0){
					String msgCode = httpResponseMsg.get("");
					String info = httpResponseMsg.get("");
					String rtnSysCode = httpResponseMsg.get("");
					String rtnSysMsg = httpResponseMsg.get("");
					String rtnBizCode = httpResponseMsg.get("");
					String rtnBizMsg = httpResponseMsg.get("");

					if(TextUtils.isEmpty(info)) {
						info = "";
					}
					// For these two SDK codes, info is rebuilt from msgCode and rtnBizMsg is
					// cleared; the branch taken depends on whether openApiUrl begins with either
					// of the two listed hosts.
					if(msgCode.equals("SDK0000008") || msgCode.equals("SDK0000009")) {
						if(SDKConfig.openApiUrl.startsWith("https://open.bank.example") || SDKConfig.openApiUrl.startsWith("https://open.bank-cn.example")){
							info = "" + msgCode;
						}else {
							info = "" + msgCode + "";
						}
						rtnBizMsg = "";
					}else if(msgCode.startsWith("3") || msgCode.startsWith("4") || msgCode.startsWith("5")){
						//msgCode为HTTP响应码时，拼到info内
						if(SDKConfig.openApiUrl.startsWith("https://open.bank.example") || SDKConfig.openApiUrl.startsWith("https://open.bank-cn.example")){
							// Here msgCode is an HTTP status such as 404: for the listed hosts
							// info carries only SDK0000009, for others SDK0000009 followed by the
							// status; msgCode and rtnBizMsg are then cleared.
							info = "" + "SDK0000009";
						}else{
							info = "" + "SDK0000009" +  "" + msgCode;
						}
						msgCode = "";
						rtnBizMsg = "";
					}
					ParamsCheckResult paramsCheckResult = new ParamsCheckResult(
							info,
							msgCode,
							rtnSysCode,
							rtnSysMsg,
							rtnBizCode,
							rtnBizMsg);

					// The result's string form is parsed back into JSON and its "success" field
					// removed, then wrapped by getRepackMsg as the Head of the reply.
					JSONObject jsonObject = JSON.parseObject(paramsCheckResult.toString());

					jsonObject.remove("success");
					String errorMsg = getRepackMsg(jsonObject).toJSONString();
					ResponseCallback callback = map.get(function);
					callback.respond(errorMsg);

					Logger.debug(TAG, "send to h5 failed msg: "+errorMsg);
				}
			}
		}
	}

	/**
	 * 响应正常时，重新封装描述与响应码后返回
	 */
	private String buildNormalMsg(Map<String, String> msg) {
		// Parses the raw response body, which must contain a "Head" object, and copies its
		// SYS_RESP_DESC and SYS_RESP_CODE values into Head under the reply's own keys before
		// reserializing.
		JSONObject jsonObject = JSON.parseObject(String.valueOf(msg.get("")));
		JSONObject head = (JSONObject) jsonObject.get("Head");
		String desc = head.getString("SYS_RESP_DESC");
		String code = head.getString("SYS_RESP_CODE");
		head.put("", desc);
		head.put("", code);
		head.remove(head.getString("SYS_RESP_DESC"));
		head.remove(head.getString("SYS_RESP_CODE"));
		return jsonObject.toJSONString();
	}

	/**
	 * Builds a reply with the given JSON as "Head" and an empty placeholder object as "Data",
	 * matching the success shape.
	 */
	public JSONObject getRepackMsg(JSONObject errMsg) {
		JSONObject result = new JSONObject();
		result.put("Head", errMsg);
		Object data = new Object();
		result.put("Data", data);
		return result;
	}

	private void init() {

		// The cast means a non-Activity context fails here with a ClassCastException.
		reqHandler = new ResponseHandler((Activity)context);

		// Registering as default and under "invoke" and "send" routes all three entry points into
		// handler.
		webView.setDefaultHandler(this);
		webView.registerHandler("invoke", this);
		webView.registerHandler("send",this);
		responseListener = new ThirdSdkListener();
		closeWvListener = new WebViewResultListener();
	}

	@Override
	public void handler(String data, ResponseCallback callback) {
		Logger.debug(TAG, ": receive H5 content："+data);
		// A null message gets an error text rather than a parse attempt.
		if (data == null) {
			callback.respond("JSON业务报文不能为空");
			return;
		}

		JSONObject jsonObject;
		// Unparsable text is answered with a format error; a null parse result skips all handling
		// below without answering.
		try {
			jsonObject = JSON.parseObject(data);
		} catch (Exception e) {
			callback.respond("JSON业务报文格式错误");
			return;
		}

		if (jsonObject != null) {

			// Every parsed message overwrites the "function" entry. openWebView snapshots this map
			// into the registry, and the close and notify listeners answer through that entry.
			map.put("function", callback);
			String action = jsonObject.getString("action");
			//H5交互
			if (action != null) {
				// The param object is passed to onClose as JSON text, or "" when absent. A param
				// that is not an object shows a toast and returns without closing.
				if (action.equals("closeWebView")) {
					JSON result = null;
					try {
						result = jsonObject.getJSONObject("param");
					} catch (Exception e) {
						ToastUtil.show(context, "param对应的值非Json格式");
						return;
					}
					if (result != null){
						closeWvListener.onClose(result.toJSONString());
					}else{
						closeWvListener.onClose("");
					}
				} else if (action.equals("openWebView")) {
					// Pushes this page's callback map under the current pageCount, then increments
					// it, so the entry closed later is the top one.
					BaseWebViewActivity.callbackRegistry.put(BaseWebViewActivity.pageCount,map);
					BaseWebViewActivity.pageCount++;
					String openApi;
					String backViewHexColorStr;
					String function;

					// The target and function come from the message and the back color from
					// "hexColorStr"; the actual page opening is left to the registered init
					// listener, which is skipped when none is registered.
					openApi = jsonObject.getString("");
					function = jsonObject.getString("");
					backViewHexColorStr = jsonObject.getString("hexColorStr");
					SDKInitListener verifyInfoListener = SDKRegistry.getInitListener();
					Map<String, Object> params;
					try {
						params = (Map<String, Object>) JSON.parse(jsonObject.getJSONObject("param").toJSONString());
					} catch (Exception e) {
						ToastUtil.show(context, "param对应的值非Json格式");
						return;
					}
					if(verifyInfoListener != null){
						verifyInfoListener.invokeOtherSDKWithHandle(openApi,function,backViewHexColorStr,params);
					}

				} else if (action.equals("faceIdentify")||action.equals("faceIdentifyWithCstId")) {
					// Stored under the action name so the asynchronous verification result can
					// find this callback later.
					map.put(action, callback);
					IdentityVerifyController logicController;
					try {
						// Probes for the face SDK at run time, so the app still works without it
						// and only this action shows a toast.
						Class.forName("com.ccb.identityverify.controller.IdentityVerifyController");
					} catch (ClassNotFoundException e) {
						ToastUtil.show(context,"若想使用人脸识别功能,请在工程添加人脸识别SDK包");
						return;
					}

					// Without face configuration, the branch stops after a toast and the callback
					// is never answered.
					ExtensionConfig sdkVerifyConfig = VerifyAction.getFaceData();
					if(sdkVerifyConfig == null){
						ToastUtil.show(context, "");
						return ;
					}
					String verifyKey = sdkVerifyConfig.getFaceSDK_appSecretS();

					logicController = IdentityVerifyController.getInstance(sdkVerifyConfig.getApplication(),verifyKey);
					String safeUrl = sdkVerifyConfig.getFaceSDK_safeConsoleAddr();
					// The security console address is applied only when it is non-empty and starts
					// with "http".
					if(!TextUtils.isEmpty(safeUrl) && safeUrl.startsWith("http")){
						CcbAddress.setHostSecurity(safeUrl);
					}

					String intentData ="";
					try {
						intentData = jsonObject.getJSONObject("param").toJSONString();
					} catch (Exception e) {
						ToastUtil.show(context, "param对应的值非Json格式");
						return;
					}
					// Published statically so the permission-grant path outside this class can
					// answer the page.
					callBackFunction = map.get(action);

					//请求动态权限
					if(((BaseWebViewActivity)context).checkFacePermissions(context,logicController,null ,
							"","",action,300,intentData,ToastUtil.getRequestCallback())) {
						JsImageUtils.startIdentityVerify(context, logicController, action, intentData,new VerifyCallback() {
							@Override
							public void onResult(String resultData) {
								map.get(action).respond(resultData);
							}
						});
					}

				}  else if (action.equals("ccbFaceRecognition")) {
					map.put(action, callback);
					FaceInterface logicController;
					try {
						Class.forName("com.ccb.facelib.impl.FaceInterface");
					} catch (ClassNotFoundException e) {
						ToastUtil.show(context,"若想使用人脸识别功能,请在工程添加人脸识别SDK包");
						return;
					}
					logicController = FaceInstance.getInstance();

					ExtensionConfig faceData = VerifyAction.getFaceData();
					if(faceData == null){
						ToastUtil.show(context, "");
						return ;
					}
					// Configures the face SDK singleton from the same face configuration before
					// the permission check, so a later resumed run sees these settings.
					logicController.setEsafeKey(faceData.getFaceSDK_appSecretS());
					logicController.setLivDeteExepInfoClet(faceData.getFaceSDK_isDeteExepInfo());//异常数据统计
					logicController.setLivingDetectFailReg(faceData.getFaceSDK_isDetectFailReg());
					String chnlId = faceData.getFaceSDK_chnlId();
					String chnlTxnCd = faceData.getFaceSDK_chnlTxnCd();
					String safeUrl = faceData.getFaceSDK_safeConsoleAddr();
					if(!TextUtils.isEmpty(safeUrl) && safeUrl.startsWith("http")){
						logicController.setmURL(safeUrl);
					}

					String intentData ="";
					try {
						intentData = jsonObject.getJSONObject("param").toJSONString();
					} catch (Exception e) {
						ToastUtil.show(context, "param对应的值非Json格式");
						return;
					}
					callBackFunction = map.get(action);

					//请求动态权限
					if (((BaseWebViewActivity) context).checkFacePermissions(
							context, null, logicController, chnlId, chnlTxnCd,
							action, 600, intentData, ToastUtil.getRequestCallback())) {
						// Runs only when the permission check already passes; otherwise request
						// code 600 with the channel data lets the activity start it after the
						// grant.
						VerifyAction.executeZXBankFaceIndetify((BaseWebViewActivity) context,
								logicController, chnlId, chnlTxnCd, intentData);
					}


				} else if (action.equals("getDeviceSecureState")) {//设备安全状态
					map.put(action, callback);
					callBackFunction = map.get(action);

					JSONObject result = new JSONObject();
					// Answers immediately. Root and emulator flags are derived from the registry's
					// device state, and jailbreak is always "0".
					result.put("isRooted", JsImageUtils.rootFlag(SDKRegistry.getDeviceState()));
					result.put("isJailbreaked", "0");//Android系统
					result.put("isEmulator", JsImageUtils.emulatorFlag(SDKRegistry.getDeviceState()));

					String jsonString = JsImageUtils.buildResponse("" , "", result);

					callBackFunction.respond(jsonString);

				} else if (action.equals("userData")) {//获取userData

					map.put(action, callback);

					//根据当前页面的pageId找出pageKey，再根据pageKey获取userData
					String pageKey = (String) SDKRegistry.pageKeyMap.get(webView.getPageId());
					// Resolves the page's pageId to a pageKey, then the pageKey to userData. When
					// userData is empty, only a toast is shown and the callback is never answered.
					String userData = (String) SDKRegistry.userDataMap.get(pageKey);

					if(!TextUtils.isEmpty(userData)){
						map.get(action).respond(userData);
					}else{
						ToastUtil.show(context, "");
					}
				} else if (action.equals("NotifyFront")) {//异步回调
					// Like closeWebView, but calls onResult, which answers the opener without
					// closing this page.
					JSON result = null;
					try {
						result = jsonObject.getJSONObject("param");
					} catch (Exception e) {
						ToastUtil.show(context, "param对应的值非Json格式");
						return;
					}
					if (result != null){
						closeWvListener.onResult(result.toJSONString());
					}else{
						closeWvListener.onResult("");
					}
				}else if(action.equals("showToast")){
					// Shows a dialog whose action does nothing; a missing, empty or
					// whitespace-only message is ignored.
					String msg = jsonObject.getString("msg");
					if(!TextUtils.isEmpty(msg)&&!msg.trim().equals("")){
						JsImageUtils.showDialog((BaseWebViewActivity)context, msg, new JsImageUtils.Action() {
							@Override
							public void run() {
							}
						});
					}
				}  else if (action.equals("setStatusBarColor")) {//设置状态栏颜色
					int color = 0;
					String hexColor = jsonObject.getString("hexColor");
					try {
						// Color.parseColor accepts forms like #RRGGBB or #AARRGGBB; anything it
						// rejects shows a toast and leaves the bar unchanged.
						color = Color.parseColor(hexColor);
					} catch (Exception e) {
						ToastUtil.show(context, "");
						return;
					}
					JsImageUtils.setStatusBarColor((BaseWebViewActivity)context,color);
				} else if (action.equals("takePhoto")) {
					map.put(action, callback);
					callBackFunction = map.get(action);
					String size = jsonObject.getString("compressedSize");

					// Example: "500" keeps 500, while "20000", "0" or "abc" fall back to 2048, and
					// so does an absent value.
					if (TextUtils.isEmpty(size)) {
						mImgSize = 2048;
					}else {
						try {
							mImgSize = Integer.parseInt(size);
							if (mImgSize > 0 && mImgSize < 10240 ) {


							}else {
								mImgSize = 2048;
							}
						} catch (NumberFormatException e) {
							mImgSize = 2048;
						}

					}

					// Request code 200: when permission is missing, the photo is taken later by
					// the activity using the static callback.
					if (((BaseWebViewActivity)context).checkPermissions(context,"takePhoto",200,"",ToastUtil.getRequestCallback())){
						JsImageUtils.takePhoto(context,callBackFunction);
					}

				} else if (action.equals("getSDKVersion")) {//SDK版本号
					map.put(action, callback);
					// Answers with a fixed version string.
					map.get(action).respond("Android-SDK-1.7.7");
				} else if (action.equals("isCaptureContent")){
					// Only sets the capture flag to "0"; the page receives no answer.
					SDKConfig.captureContentFlag = "0";
				}else if (action.equals("isAppInstalled")) {
					map.put(action, callback);
					callBackFunction = map.get(action);
					JSONObject param = jsonObject.getJSONObject("param");
					String urlScheme = param == null ? null : param.getString("urlSchema");

					// Reports "1" or "0" from checkInstalled on the param's "urlSchema", which may
					// be null when param is absent.
					String isInstalledStr = (JsImageUtils.checkInstalled(context,urlScheme) ? "1" : "0");
					JSONObject respData = new JSONObject();
					respData.put("isAppInstalled",isInstalledStr);
					String response = JsImageUtils.buildResponse("","",respData);
					callBackFunction.respond(response);
				} else if (action.equals("jumpToApp")) {
					map.put(action, callback);
					callBackFunction = map.get(action);
					JSONObject param = jsonObject.getJSONObject("param");
					String urlScheme = param == null ? null : param.getString("urlSchema");

					JSONObject respData = new JSONObject();
					String response;
					// Opens the scheme with ACTION_VIEW. When it is not reported as installed, the
					// launch is still attempted and a failure is caught. Every path answers with
					// the same response shape.
					if (!TextUtils.isEmpty(urlScheme)){
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlScheme));
						if ((JsImageUtils.checkInstalled(context,urlScheme) ? "1" : "0").equals("1")){
							response = JsImageUtils.buildResponse("","",respData);
							context.startActivity(intent);
						}else {
							try {
								context.startActivity(intent);
								response = JsImageUtils.buildResponse("","",respData);
							} catch (Exception e) {
								e.printStackTrace();
								response = JsImageUtils.buildResponse("","",respData);
							}

						}
					}else {
						response = JsImageUtils.buildResponse("","",respData);
					}
					callBackFunction.respond(response);
				}else if (action.equals("readContacts")) {
					map.put(action, callback);
					callBackFunction = map.get(action);

					//请求动态权限
					if(((BaseWebViewActivity)context).checkPermissions(context,"readContacts",500,"",Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS)){
						// Runs only when contact permissions are already held; otherwise request
						// code 500 hands the pick to the activity.
						JsImageUtils.pickContact(context,callBackFunction);
					}

				}else if (action.equals("useOtherSDK")) {
					map.put(action, callback);

					// The SDK's answer arrives later through ThirdSdkListener. When param is not a
					// JSON object, getJSONObject throws and the raw param text is passed instead.
					String sdkId = jsonObject.getString("eventID");
					SDKInitListener verifyInfoListener = SDKRegistry.getInitListener();

					try {
						JSONObject param = jsonObject.getJSONObject("param");
						//回传参数支持多种类型 ，统一成字符串传递
						if(verifyInfoListener != null){
							verifyInfoListener.invokeOtherSDKWithHandle(sdkId,JSON.toJSONString(param),responseListener);
						}
					} catch (Exception e) {
						if(verifyInfoListener != null){
							verifyInfoListener.invokeOtherSDKWithHandle(sdkId,jsonObject.getString("param"),responseListener);
						}
					}
				} else if (action.equals("allowList")) {
					map.put(action, callback);
					callBackFunction = map.get(action);
					JSONObject respData = new JSONObject();
					String response;
					try {
						// A param that is not an array throws, leaving the previous allow list in
						// place; the page gets the same response either way.
						JSONArray allowList = jsonObject.getJSONArray("param");
						SDKConfig.allowList = allowList;
						response = JsImageUtils.buildResponse("","",respData);
					} catch (Exception e) {
						response = JsImageUtils.buildResponse("","",respData);
					}
					callBackFunction.respond(response);


				} else if (action.equals("checkPermission")) {
					map.put(action, callback);
					callBackFunction = map.get(action);
					JSONObject respData = new JSONObject();
					String response;
					try {
						// Param "0" checks camera and "1" checks storage; any other value is
						// reported as permitted.
						String permissionType = jsonObject.getString("param");
						String isPermissionType = checkPermissionState(context,permissionType);
						respData.put("isPermitted",isPermissionType);
						response = JsImageUtils.buildResponse("","",respData);
					} catch (Exception e) {
						response = JsImageUtils.buildResponse("","",respData);
					}
					callBackFunction.respond(response);
				} else if (action.equals("checkPermissionAll")) {
					map.put(action, callback);
					callBackFunction = map.get(action);
					JSONObject respData = new JSONObject();
					String response;
					try {
						JSONArray permissionTypeArray = jsonObject.getJSONArray("param");
						// An absent or empty param array reports true.
						boolean isPermissionTypeArray = checkPermissionState(context,permissionTypeArray);
						respData.put("isPermitted",isPermissionTypeArray);
						response = JsImageUtils.buildResponse("","",respData);
					} catch (Exception e) {
						response = JsImageUtils.buildResponse("","",respData);
					}
					callBackFunction.respond(response);
				}
			}
			else {
				//无action时按接口请求转发
				JSONObject message = JSON.parseObject(data);
				// A message with no Url only shows a toast and is never answered; the Url is
				// removed so the rest of the message becomes the request body.
				String url = message.getString("Url");
				if(TextUtils.isEmpty(url)) {
					ToastUtil.show(context, "");
					return;
				}
				message.remove("Url");

				if (ToastUtil.isNetworkAvailable(context)) {
					String httpURL = "";
					// Joins with exactly one slash: "base/" + "/x" gives "base/x", "base" + "x"
					// gives "base/x", and mixed forms are concatenated as they are.
					if(SDKConfig.baseUrl.endsWith("/") && url.startsWith("/")) {
						httpURL = SDKConfig.baseUrl+url.substring(1);
					}else if(!SDKConfig.baseUrl.endsWith("/") && !url.startsWith("/")) {
						httpURL = SDKConfig.baseUrl+"/"+url;
					}else {
						httpURL = SDKConfig.baseUrl+url;
					}
					// The callback is stored under URL plus the new id before sending, so it is in
					// place when the result arrives.
					uniqId++;
					map.put(httpURL + uniqId, callback);
					JSONObject head = message.getJSONObject("Head");
					if (head != null){
						String isGetDeviceInfo = head.getString("isGetDeviceInfo");
						// When Head asks for device info, READ_PHONE_STATE is checked with request
						// code 700. If it is already granted, device info is attached and the
						// request is sent now; otherwise the id, URL, message and handler go to
						// the activity to send after the grant.
						if(!TextUtils.isEmpty(isGetDeviceInfo) && isGetDeviceInfo.equals("1")){
							//请求动态权限
							if(((BaseWebViewActivity)context).checkDeviceInfoPermissions(context,"isGetDeviceInfo",700,uniqId,httpURL,message,reqHandler,
									new String[]{Manifest.permission.READ_PHONE_STATE})){

								message = JsImageUtils.attachDeviceInfo(message,
										DeviceUtil.getDeviceInfo());
								HttpRequestImpl.getInstance().requestWithHandler(uniqId, httpURL, message, reqHandler);//发起请求
							}
						}else {
							HttpRequestImpl.getInstance().requestWithHandler(uniqId, httpURL, message, reqHandler);//发起请求
						}
					}else {
						HttpRequestImpl.getInstance().requestWithHandler(uniqId, httpURL, message, reqHandler);//发起请求
					}
				} else {
					// Offline requests only show a toast; the callback stays stored and is never
					// answered.
					ToastUtil.show(context, "当前网络不可用");
				}
			}
		}
	}


	/**
	 * Returns true for a null or empty array and stops at the first permission not granted; for
	 * example, granted CAMERA then denied READ_CONTACTS gives false.
	 */
	private static boolean checkPermissionState(Context context,JSONArray permissionTypeArray) {
		boolean isPermissionTypeArray = true;

		if (permissionTypeArray != null && permissionTypeArray.size() > 0) {
			for(int i=0;i<permissionTypeArray.size();i++){
				int permissionState = ActivityCompat.checkSelfPermission(context,(String)permissionTypeArray.get(i));
					if (permissionState != PackageManager.PERMISSION_GRANTED) {
					isPermissionTypeArray = false;
					break;
				}
			}
		}
		return isPermissionTypeArray;
	}


	/**
	 * Returns "1" unless the requested group has a missing permission. Storage checks the three
	 * media permissions on API 33 and above, and external read and write below that.
	 */
	private static String checkPermissionState(Context context,String permissionType) {

		String isPermissionType = "1";

		if ("0".equals(permissionType)) {//相机 camera "0"
			int permissionCamera = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
			if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
				isPermissionType = "0";
			}
		} else if ("1".equals(permissionType)) {//储存 album "1"
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				int permissionStorageAudio = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO);
				int permissionStorageImage = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
				int permissionStorageVideo = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
				if (permissionStorageAudio != PackageManager.PERMISSION_GRANTED
						|| permissionStorageImage != PackageManager.PERMISSION_GRANTED
						|| permissionStorageVideo != PackageManager.PERMISSION_GRANTED) {
					isPermissionType = "0";
				}
			} else {
				int permissionStorageRead = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
				int permissionStorageWrite = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (permissionStorageRead != PackageManager.PERMISSION_GRANTED
						|| permissionStorageWrite != PackageManager.PERMISSION_GRANTED) {
					isPermissionType = "0";
				}
			}
		}
		return isPermissionType;
	}





	/**
	 * The top page is at index size-1 in the registry. With an empty registry, results go to the
	 * SDK's init listener instead.
	 */
	class WebViewResultListener implements ResultListener {

		@Override
		public void onResult(String data) {
			// Forwards only non-empty data to the top page's "function" callback without closing
			// anything.
			int size = BaseWebViewActivity.callbackRegistry.size()-1;
			if(size > -1){
				if(!TextUtils.isEmpty(data)){
					BaseWebViewActivity.callbackRegistry.get(size).get("function").respond(data);
				}
			}else if (size == -1){
				SDKInitListener verifyInfoListener = SDKRegistry.getInitListener();
				if(verifyInfoListener != null && !TextUtils.isEmpty(data)){
					verifyInfoListener.onReceiveH5Result(data);
				}
			}

		}

		@Override
		public void onClose(String data) {
			// Answers the top callback even with empty data, then pops it and decrements
			// pageCount, keeping both in step for the next openWebView.
			int size = BaseWebViewActivity.callbackRegistry.size()-1;
			if(size > -1){
				BaseWebViewActivity.callbackRegistry.get(size).get("function").respond(data);
				BaseWebViewActivity.callbackRegistry.remove(size);
				BaseWebViewActivity.pageCount--;
			}else if (size == -1){
				SDKInitListener verifyInfoListener = SDKRegistry.getInitListener();
				if(verifyInfoListener != null && !TextUtils.isEmpty(data)){
					verifyInfoListener.onReceiveH5Result(data);
				}
			}

			//关闭Webview
			((BaseWebViewActivity)context).closeCurrentPage();
		}

	}
}
