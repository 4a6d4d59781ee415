package com.ralmetra.ui.activity;

import android.net.Uri;
import android.os.Message;

import b.a.a.cobp_d32of;
import b.a.a.cobp_nseilw;

import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JSProcessor;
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
        InputStream openInputStream;
        byte[] compressed;
        try {
            openInputStream = this.activity.getContentResolver().openInputStream(this.uri);
            compressed = JSProcessor.compressImage(this.activity, this.uri, CloudObject.mImgSize);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        String path = this.uri.getPath();
        // Last path segment, for example /external/images/media/42 gives 42.
        String substring = path.substring(path.lastIndexOf("/") + 1);
        // Strips the image/ prefix, for example image/png gives png.
        String mimeType = JSProcessor.decodeImageBounds(openInputStream).outMimeType.replace("image/", "");
        String encode = a.a.a.cobp_isfxdf.cobp_d32of(compressed);
        Map hashMap = new HashMap();
        hashMap.put("image", encode);
        hashMap.put("fileName", substring);
        hashMap.put("type", mimeType);
        cobp_nseilw imageData = (cobp_nseilw) cobp_d32of.cobp_isfxdf(hashMap);
        // The fixed success code goes into the reply header. Only the body varies per image.
        ReGroupMsg reGroupMsg = new ReGroupMsg("", "", "", "000000000000", "获取图片信息成功", "");
        cobp_d32of infoBean = reGroupMsg.getBodyInfo(imageData, (cobp_nseilw) cobp_d32of.cobp_isfxdf(reGroupMsg));
        Message obtain = Message.obtain();
        // what 0 tells messageHandler this is an image result. The post crosses from the worker
        // thread to the main thread.
        obtain.what = 0;
        obtain.obj = infoBean.cobp_d32of();
        this.activity.messageHandler.sendMessage(obtain);
    }
}
