/*
 * Static helpers behind a web page bridge: taking and compressing photos, picking contacts,
 * resolving content URIs to file paths, styling the status bar, showing dialogs and flagging
 * rooted or emulated devices. The camera and contact flows start an activity on a
 * BaseWebViewActivity with a REQUEST_ code and keep what the result needs in static fields, so
 * only one request of each kind is tracked at a time. compressImage reads the bounds through
 * readBounds, decodes a downsampled bitmap and hands it to compressBitmap, which shrinks it toward
 * the size limit. deviceState packs root and emulator checks into bits that rootFlag and
 * emulatorFlag read back.
 */
package com.ralmetra.ui.h5.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ccb.identityverify.controller.IdentityVerifyController;
import com.ralmetra.R;
import com.ralmetra.bridge.js.handler.ResponseCallback;
import com.ralmetra.bridge.verify.VerifyCallback;
import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.util.ToastUtil;
import com.ralmetra.log.Logger;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudDialog;
import com.ralmetra.ui.views.CloudWebView;
import com.fort.andJni.JniLib1697611362;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JsImageUtils {
    public Context context;
    private String pendingPath;
    /**
     * Set by launchCamera to the FileProvider URI that the capture app writes to; because it is
     * static, each camera launch replaces the previous value.
     */
    public static Uri cameraUri;
    /**
     * The bottom sheet built by showPhotoPicker; each call replaces the previous dialog held here.
     */
    public static AlertDialog photoDialog;
    private static Toast toast;
    /**
     * Set by pickContact before the picker opens; a second pick made before a result arrives
     * overwrites the first callback.
     */
    public static ResponseCallback contactCallback;

    /**
     * The request codes 16, 17 and 18 differ so that activity results for camera, album and
     * contact can be told apart.
     */
    public static final int REQUEST_CAMERA = 0x10;
    public static final int REQUEST_ALBUM = 0x11;
    public static final int REQUEST_CONTACT = 0x12;

    public JsImageUtils() {
        JniLib1697611362.cV(this, 244);
    }

    /**
     * Builds a dialog with a camera row and an album row. Each row's listener receives the context
     * in its initializer block and forwards its click to JniLib1697611362.cV.
     */
    private static void showPhotoPicker(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cobp_kfpt_alert_checkphoto, null);
        LinearLayout photographLayout = (LinearLayout) view.findViewById(R.id.checkPhoto_photograph);
        LinearLayout albumLayout = (LinearLayout) view.findViewById(R.id.checkPhoto_album);
        photographLayout.setOnClickListener(new View.OnClickListener() {
            {
                JniLib1697611362.cV(this, context, 235);
            }

            @Override
            public void onClick(View v) {
                JniLib1697611362.cV(this, v, 234);
            }
        });
        albumLayout.setOnClickListener(new View.OnClickListener() {
            {
                JniLib1697611362.cV(this, context, 241);
            }

            @Override
            public void onClick(View v) {
                JniLib1697611362.cV(this, v, 240);
            }
        });
        photoDialog = builder.create();
        photoDialog.setView(view);
        photoDialog.show();
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A MATCH_PARENT width, bottom gravity and a transparent window background let the
        // inflated layout span the screen at the bottom instead of sitting in the default dialog
        // frame.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Prepares a target file under the app's external files directory, wraps it in a content URI
     * with getFileProviderAuthority and asks a camera app to save the full-size photo there. The
     * context must be a BaseWebViewActivity, because the result comes back through its
     * startActivityForResult under REQUEST_CAMERA; any other context throws ClassCastException.
     */
    private static void launchCamera(Context context) {
        File dir = new File(context.getExternalFilesDir(null) + File.separator + "img_external_file_path"
                + File.separator);
        String fileName = "" + new SimpleDateFormat("").format(new Date()) + ".jpg";
        File imageFile = new File(dir, fileName);
        // Creates the folder on first use so the capture app has a place to write.
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        // Kept in the static cameraUri because, with EXTRA_OUTPUT set, the capture app writes the
        // image to this URI rather than returning it in the result intent.
        cameraUri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        ((BaseWebViewActivity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    // Reads only the image bounds and mime type, then closes the stream.
    public static BitmapFactory.Options readBounds(InputStream is) {
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth,
        // outHeight and outMimeType. If decoding fails, these stay at -1 and null, which
        // compressImage checks.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(is, null, options);
        // A failed close is only printed; the bounds already read are still returned.
        try {
            is.close();
            return options;
        } catch (IOException e) {
            e.printStackTrace();
            return options;
        }
    }

    public static JSONObject attachDeviceInfo(JSONObject params, String deviceInfo) {
        return (JSONObject) JniLib1697611362.cL(params, deviceInfo, 245);
    }

    public static final String getFileProviderAuthority(Context context) {
        return (String) JniLib1697611362.cL(context, 261);
    }

    /**
     * Resolves a picked URI to a filesystem path, or returns null when it cannot. Document URIs
     * are handled by kind: media items are looked up in the matching MediaStore table, downloads
     * by their id, and primary external storage items are joined onto the storage root. Other URIs
     * are handled by scheme.
     */
    private static String getPathFromUri(Context context, Uri uri) {
        boolean isDocument = DocumentsContract.isDocumentUri(context, uri);
        Uri contentUri = null;
        if (isDocument) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // A media document id looks like "image:1234". The part before the colon picks the
                // MediaStore table, and the part after it is the only selection argument.
                String type = documentId.split(":")[0];
                String[] selectionArgs = {documentId.split(":")[1]};
                // A type other than image, video or audio leaves contentUri null.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "", selectionArgs);
            }
            if (isDownloadsDocument(uri)) {
                // Recent platforms give "raw:" and the file's path, or an id that is not a row number.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                // An id containing non-digit characters is queried through the original URI, since
                // Long.valueOf would throw NumberFormatException on it.
                if (!TextUtils.isDigitsOnly(documentId)) {
                    return getDataColumn(context, uri, null, null);
                }
                return getDataColumn(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(documentId)), null, null);
            }
            if (isExternalStorageDocument(uri)) {
                // An id such as "primary:DCIM/a.jpg" yields the external storage root plus
                // "/DCIM/a.jpg", with "primary" matched ignoring case. Ids on any other volume
                // fall through to the final null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            }
        } else {
            // For plain URIs, the content scheme is matched ignoring case, but the file scheme
            // only in lower case.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri,
                                        String selection, String[] selectionArgs) {
        return (String) JniLib1697611362.cL(context, uri, selection, selectionArgs, 246);
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return JniLib1697611362.cZ(uri, 264);
    }


    private static boolean isDownloadsDocument(Uri uri) {
        return JniLib1697611362.cZ(uri, 255);
    }

    private static boolean isMediaDocument(Uri uri) {
        return JniLib1697611362.cZ(uri, 258);
    }


    public static String buildResponse(String code, String desc,
                                       JSONObject data) {
        return (String) JniLib1697611362.cL(code, desc, data, 247);
    }

    public static String buildResponse(String code, String desc, String key,
                                       String value) {
        return (String) JniLib1697611362.cL(code, desc, key, value, 248);
    }

    private static List<String> getProbePaths() {
        return (List<String>) JniLib1697611362.cL(249);
    }

    // True if any path from getProbePaths() is an executable file.
    private static boolean hasExecutableInProbePaths() {
        List<String> paths = getProbePaths();
        // Any exception while walking the list, including one from a null list, is swallowed and
        // reported as false.
        try {
            for (int i = 0; i < paths.size(); i++) {

                File file = new File(paths.get(i), "");
                if (file.exists() && file.canExecute()) {
                    return true;
                }

            }
        } catch (Exception e) {
        }
        return false;
    }

    // True if any of the fixed paths is an executable file.
    private static boolean hasExecutableInFixedPaths() {
        String[] paths = {"", "", "",
                "", ""};
        // Unlike the probe-path scan, an exception here stops the scan at that entry, and the
        // result is false unless an earlier entry matched.
        for (int i = 0; i < paths.length; i++) {
            try {
                File file = new File(paths[i] + "");
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            } catch (Exception e) {
                break;
            }
        }
        return false;
    }

    public static String getAppDataPath(Context context) {
        return (String) JniLib1697611362.cL(context, 256);
    }

    public static String getExternalPath(Context context) {
        return (String) JniLib1697611362.cL(context, 259);
    }

    public static boolean checkPath(Context context, String packageName) {
        return JniLib1697611362.cZ(context, packageName, 257);
    }

    public static String getParam(Context context, String key) {
        return (String) JniLib1697611362.cL(context, key, 265);
    }

    public static Map parseToMap(String s) {
        return (Map) JniLib1697611362.cL(s, 250);
    }


    public static void showDialog(Activity activity, String message, Action action) {
        JniLib1697611362.cV(activity, message, action, 251);
    }

    public static void dispatchCode(Context context, int code) {
        JniLib1697611362.cV(context, code, 252);
    }




    /**
     * Shows a CloudDialog with the given content. The listener's initializer receives event, url,
     * view and activity, and onResult receives the dialog and whether it was confirmed.
     */
    public static void showCloudDialog(final BaseWebViewActivity activity, final CloudWebView view, String content, String url, final String event) {
        new CloudDialog(activity, R.style._cobp_dialog, content, new CloudDialog.OnResultListener() {
            {
                JniLib1697611362.cV(this, event, url, view, activity, 239);
            }

            @Override
            public void onResult(Dialog dialog, boolean confirmed) {
                JniLib1697611362.cV(this, dialog, confirmed, 238);
            }
        }).setTitleText("").show();
    }

    /**
     * Same pattern as showCloudDialog, except that the listener's initializer receives only the
     * activity.
     */
    public static void showMessageDialog(final BaseWebViewActivity activity, String message) {
        new CloudDialog(activity, R.style._cobp_dialog, message, new CloudDialog.OnResultListener() {
            {
                JniLib1697611362.cV(this, activity, 243);
            }

            @Override
            public void onResult(Dialog dialog, boolean confirmed) {
                JniLib1697611362.cV(this, dialog, confirmed, 242);
            }
        }).setTitleText("").show();
    }

    public static void takePhoto(Context context, ResponseCallback callback) {
        JniLib1697611362.cV(context, callback, 262);
    }

    public static void report(String log) {
        JniLib1697611362.cV(log, 263);
    }

    /**
     * Callback with no arguments and no result; showDialog takes one, and ActionListener holds
     * one.
     */
    public interface Action {
        void run();
    }

    /**
     * Dialog button listener that keeps an Action in its action field; its constructor and onClick
     * both pass their arguments to JniLib1697611362.cV.
     */
    static final class ActionListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            JniLib1697611362.cV(this, dialog, which, 236);
        }

        ActionListener(Action action) {
            JniLib1697611362.cV(this, action, 237);
        }

        Action action;
    }

    /**
     * setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both flags change first. The color is an ARGB int.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The layout flags let content draw behind the now transparent status bar, and keep the
        // insets stable when the system bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Decodes the image at uri at a reduced size and compresses it toward maxSize kilobytes.
     * Returns null when the source is not an image or its bounds cannot be read, and throws
     * IOException when the URI cannot be opened. The URI is opened twice because readBounds
     * consumes and closes the first stream.
     */
    public static byte[] compressImage(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = readBounds(context.getContentResolver().openInputStream(uri));
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // A MIME type such as "image/png" is lowercased, checked for "image" and passed on as the
        // format hint for compressBitmap.
        String mimeType = options.outMimeType == null ? "" : options.outMimeType.toLowerCase();
        if (!mimeType.contains("image")) {
            ToastUtil.show(context, "");
            return null;
        }
        // Both values are -1 when the bounds decode failed.
        if (outWidth != -1 && outHeight != -1) {
            // Downsample landscape and square images to about 720 px wide, portrait ones to about 1080 px high.
            int sampleSize;
            // Example: 4000x3000 gives 4000 / 720 = 5.55, truncated to 5, and a 3000x4000 portrait
            // gives 4000 / 1080 = 3.7, truncated to 3. BitmapFactory rounds inSampleSize down to a
            // power of two, so these decode at 1000x750 and 1500x2000.
            if (outWidth >= outHeight && outWidth > 720.0F) {
                sampleSize = (int) (outWidth / 720.0F);
            } else if (outWidth < outHeight && outHeight > 1080.0F) {
                sampleSize = (int) (outHeight / 1080.0F);
            } else {
                sampleSize = 1;
            }
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            decodeOptions.inDither = true;
            // RGB_565 uses two bytes per pixel instead of four, halving decode memory, and drops
            // alpha.
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            InputStream is = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, decodeOptions);
            is.close();
            return compressBitmap(bitmap, mimeType, maxSize);
        }
        return null;
    }


    /**
     * Compresses as PNG when format contains "png" and as JPEG otherwise, and returns the bytes
     * once a size check passes. Returns null for a null bitmap.
     */
    public static byte[] compressBitmap(Bitmap bitmap, String format, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Logger.print("JsCloud", "H5\u56fe\u7247\u8981\u6c42\u5927\u5c0f\uff1a" + maxSize);
        bitmap.compress(format.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
        Logger.print("JsCloud",
                "\u5f00\u59cb\u6e05\u6670\u5ea6\u538b\u7f29\u7684\u56fe\u7247\u5927\u5c0f"
                        + stream.toByteArray().length / 1024);
        // Lower the quality step by step; once it runs out, halve the resolution and start over.
        while (true) {
            // Quality restarts at 100 each time the bitmap is halved.
            int quality = 100;
            while (true) {
                // The size is compared in whole kilobytes: 205,000 bytes counts as 200, so it
                // passes a maxSize of 200.
                if (stream.toByteArray().length / 1024 > maxSize) {
                    stream.reset();
                    // PNG output ignores the quality argument, so for PNG only the halving step
                    // reduces the size.
                    bitmap.compress(format.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                            quality, stream);
                    // The qualities tried are 100, 90 and so on down to 10; after the pass at 10
                    // the value reaches 0.
                    quality -= 10;
                    int length = stream.toByteArray().length;
                    // When every quality has been tried and the output is still large, decodeBytes
                    // re-decodes the latest bytes at half the width and height, and the outer loop
                    // starts again at quality 100 with the current stream.
                    if (quality <= 0 && length > maxSize) {
                        bitmap = decodeBytes(stream.toByteArray());
                        break;
                    }
                    // A result at or above maxSize goes back to the kilobyte check at the top; a
                    // smaller one drops through to the return.
                    if (length >= maxSize) {
                        continue;
                    }
                }
                Logger.print("JsCloud",
                        "\u88ab\u538b\u7f29\u56fe\u7247\u6700\u7ec8\u5927\u5c0f" + stream.toByteArray().length / 1024);
                return stream.toByteArray();
            }
        }
    }

    private static Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inSampleSize 2 halves width and height, so the next round works on a quarter of the
        // pixels.
        opt.inSampleSize = 2;
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
    }

    public static boolean isAllowed(Context context, String permission ) {
        return JniLib1697611362.cZ(context, permission, 254);
    }

    public static void startIdentityVerify(Context context, IdentityVerifyController controller, String action, String params, VerifyCallback callback) {
        JniLib1697611362.cV(context, controller, action, params, callback, 253);
    }

    /**
     * Opens the system contact picker. The chosen contact comes back to the activity's
     * onActivityResult under REQUEST_CONTACT, so the context must be a BaseWebViewActivity.
     */
    public static void pickContact(Context context, ResponseCallback callback) {
        contactCallback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ((BaseWebViewActivity) context).startActivityForResult(intent, REQUEST_CONTACT);
    }

    /**
     * Returns true for every context and string; neither argument is read.
     */
    public static boolean isEnabled(Context context, String s) {
        return true;
    }

    public static boolean checkInstalled(Context context, String packageName) {
        return JniLib1697611362.cZ(context, packageName, 260);
    }

    /**
     * A success Head in the gateway's form, with the given description.
     */
    public static JSONObject buildHead(String desc) {
        // fastjson's JSON.toJSON turns the ReGroupMsg bean into a JSONObject keyed by its
        // properties.
        return (JSONObject) JSON.toJSON(
                new ReGroupMsg("", "", "", "000000000000", desc, ""));
    }

    /**
     * Bit 1: an executable was found on the probe paths (rooted); bit 2: an emulator build.
     */
    public static int deviceState() {
        // The fixed-path scan runs only when the probe-path scan found nothing; a hit in either
        // one sets bit 1.
        int state = hasExecutableInProbePaths() || hasExecutableInFixedPaths() ? 1 : 0;
        // A null FINGERPRINT is treated as empty, so it cannot set the emulator bit.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // Example: a fingerprint starting with "generic" on a device where no executable was found
        // gives 2, so rootFlag gives "0" and emulatorFlag gives "1".
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")) {
            state |= 2;
        }
        return state;
    }

    /**
     * Reads bit 1 as "1" or "0"; for example, a state of 3 gives "1" here and also from
     * emulatorFlag.
     */
    public static String rootFlag(int deviceState) {
        return (deviceState & 1) != 0 ? "1" : "0";
    }

    public static String emulatorFlag(int deviceState) {
        return (deviceState & 2) != 0 ? "1" : "0";
    }

    public static   void clearCache(Context context) {
        JniLib1697611362.cV(context, 266);
    }
}
