package com.ralmetra.ui.activity;

import android.net.Uri;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsImageUtils;
import com.fort.andJni.JniLib1697611362;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the picked image, encodes it and posts the result to the activity's message handler.
 */
class BaseWebViewActivity$ImageLoadRunnable implements Runnable {
    /**
     * Both fields are assigned inside the native constructor call. run() treats a null uri as
     * nothing to do.
     */
    Uri uri;
    BaseWebViewActivity activity;

    BaseWebViewActivity$ImageLoadRunnable(BaseWebViewActivity baseWebViewActivity, Uri imageUri) {
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = baseWebViewActivity;
        args[2] = imageUri;
        args[3] = 209;
        JniLib1697611362.cV(args);
    }

    @Override
    public void run() {
        if (this.uri == null) {
            return;
        }
        // The original stream is read only for format detection. The encoded bytes come from the
        // compressed copy sized by CloudObject.mImgSize.
        InputStream openInputStream = null;
        byte[] compressed;
        try {
            openInputStream = this.activity.getContentResolver().openInputStream(this.uri);
            compressed = JsImageUtils.compressImage(this.activity, this.uri, CloudObject.mImgSize);
        } catch (IOException e) {
            e.printStackTrace();
            if (openInputStream != null) {
                try {
                    openInputStream.close();
                } catch (IOException ignored) {
                }
            }
            return;
        }
        String path = this.uri.getPath();
        // Last path segment, for example /external/images/media/42 gives 42.
        String substring = path.substring(path.lastIndexOf("/") + 1);
        // Strips the image/ prefix, for example image/png gives png.
        String mimeType = JsImageUtils.readBounds(openInputStream).outMimeType.replace("image/", "");
        // Not an image, or it could not be decoded: there is nothing to send.
        if (compressed == null) {
            return;
        }
        String encode = android.util.Base64.encodeToString(compressed, android.util.Base64.NO_WRAP);
        Map hashMap = new HashMap();
        hashMap.put("image", encode);
        hashMap.put("fileName", substring);
        hashMap.put("type", mimeType);
        JSONObject imageData = (JSONObject) JSON.toJSON(hashMap);
        // The fixed success code goes into the reply header. Only the body varies per image.
        ReGroupMsg reGroupMsg = new ReGroupMsg("", "", "", "000000000000", "获取图片信息成功", "");
        JSON infoBean = reGroupMsg.getBodyInfo(imageData, (JSONObject) JSON.toJSON(reGroupMsg));
        Message obtain = Message.obtain();
        // what 0 tells messageHandler this is an image result. The post crosses from the worker
        // thread to the main thread.
        obtain.what = 0;
        obtain.obj = infoBean.toJSONString();
        this.activity.messageHandler.sendMessage(obtain);
    }
}
