/*
 * Static helpers for the KYC screen. Their one piece of shared state is the single progress dialog
 * that showProgressDialog creates and dismissProgressDialog clears. Settings come from a system
 * property or from assets/settings.properties, read fresh on each call. The photo helper returns
 * Base64 directly, while the video helper works asynchronously through a compression listener and
 * reports back to a handler.
 */
package com.galvino.plkyclib.ekyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import com.caldano.CamsApplication;
import com.galvino.plkyclib.StringIds;
import com.galvino.plkyclib.utility.video.CompressCallbackHandler;
import com.galvino.plkyclib.utility.video.VideoCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Properties;

/**
 * The KYC screen's helpers: the site's address, the random AES key, the progress dialog, photos
 * and videos made ready for the page (Base64), and the network check.
 */
public final class MediaHelper2 {
    /**
     * 62 characters, all ASCII, so each chosen character is one UTF-8 byte.
     */
    private static final String KEY_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int MAX_IMAGE_SIDE = 1024;
    /**
     * Shared by every caller; only one dialog is tracked at a time.
     */
    private static ProgressDialog progressDialog;

    private MediaHelper2() {
    }

    /** 16 random letters and digits: an AES-128 key. */
    public static String generateRandomString() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        // Sixteen ASCII characters give 16 bytes, the AES-128 key length.
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARACTERS.charAt(random.nextInt(KEY_CHARACTERS.length())));
        }
        return key.toString();
    }

    public static void showProgressDialog(Context context) {
        // A dialog needs a live activity window, so other contexts and finishing activities get no
        // dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Returns early instead of stacking a second dialog over one that is already showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(StringIds.progress_dialog_loading_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss can throw if the window is already gone; the error is logged and the field
            // is still cleared below.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progressDialog = null;
    }

    /** The KYC site of the service mode: one site here for every mode, the setting kyc_url. */
    public static String getBaseUrl(String serviceMode) {
        // serviceMode is not read, and the null context makes setting fall back to the application
        // context.
        return setting(null, "kyc_url");
    }

    /** A value of assets/settings.properties, overridden by the system property settings.<key>. */
    static String setting(Context context, String key) {
        // A system property takes precedence, so a value can be overridden without changing the
        // asset file.
        String value = System.getProperty("settings." + key);
        if (value != null) {
            return value;
        }
        Context appContext = context != null ? context : CamsApplication.getAppContext();
        Properties settings = new Properties();
        // With no context, or when the read fails, the Properties stay empty and the lookup below
        // returns "".
        if (appContext != null) {
            try (InputStream in = appContext.getAssets().open("settings.properties")) {
                settings.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing key returns "" rather than null.
        return settings.getProperty(key, "");
    }

    /** The photo as JPEG (at most 1024 pixels a side), Base64; "" when it can't be read. */
    public static String resizeAndEncodeImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: for 4000x3000 the longer side goes
        // 4000, 2000, then 1000 at size 4, which decodes to about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that can't be decoded gives null, which is answered with "".
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
        // Frees the pixels right after compressing, since the JPEG bytes are already in out.
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            // If deletion fails now, the file is queued for deletion when the VM exits.
            if (file.exists() && !file.delete()) {
                file.deleteOnExit();
            }
        }
    }

    /**
     * Compresses the recorded video (VideoCompressor) into the cache folder and hands it, Base64,
     * to the handler: notifyResult(recorded, compressed, data), data "" when it failed.
     */
    public static void compressAndSaveVideo(String path, Activity activity, ProgressDialog dialog, CompressCallbackHandler handler) {
        // A millisecond timestamp names each compressed output in the app's cache folder.
        String destination = new File(activity.getCacheDir(), "VID_PLKYC_" + System.currentTimeMillis() + ".mp4").getPath();
        VideoCompressor.INSTANCE.compress(path, destination, new VideoCompressor.CompressListener() {
            @Override
            public void onStart() {
                // Updates the caller's dialog text while compression runs, starting at 0%.
                dialog.setMessage(String.format(Locale.getDefault(), "Compressing video... %d%%", 0));
            }

            @Override
            public void onProgress(float percent) {
                dialog.setMessage(String.format(Locale.getDefault(), "Compressing video... %d%%", (int) percent));
            }

            @Override
            public void onFailure() {
                finish("");
            }

            @Override
            public void onSuccess() {
                // A read failure leaves data as "", so the handler is still called.
                String data = "";
                try {
                    data = Base64.encodeToString(Files.readAllBytes(new File(destination).toPath()), Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish(data);
            }

            // Success and failure both end here: the dialog is closed first, then the handler gets
            // the recorded path, the compressed path and the data.
            private void finish(String data) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                handler.notifyResult(path, destination, data);
            }
        });
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** A dialog over an activity; a toast for any other context. */
    public static void showAlertDialog(Context context, String message) {
        if (context instanceof Activity) {
            // The close button has no listener, so it only dismisses the dialog.
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(StringIds.close, null).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
