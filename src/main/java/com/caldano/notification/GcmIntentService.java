/*
 * Handles incoming push intents on the IntentService worker thread. It reads the "inputtype"
 * extra, decrypts the "message" extra, plus "message1" for two of the types, with
 * AppUtils.decryptAesAlt, and hands the trimmed text to the NotificationHelper method chosen by
 * type. WU, IU, TM and AA each pick one display method; any other type shows nothing.
 * completeWakefulIntent is called at the end, after the notification or after a caught exception.
 */
package com.caldano.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.caldano.utils.AppUtils;
import com.caldano.utils.NotificationHelper;

public class GcmIntentService extends IntentService {
    NotificationHelper notificationHelper;

    /**
     * Decrypted texts are kept in fields rather than locals, so each intent overwrites the values
     * left by the previous one.
     */
    String wuMessage;
    String wuMessage1;
    String iuMessage;
    String iuMessage1;
    String alertMessage;

    public GcmIntentService() {
        super("GcmIntentService");
        notificationHelper = new NotificationHelper(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        // An empty bundle skips all decoding and goes straight to completing the wakeful intent.
        if (!bundle.isEmpty()) {
            try {
                // A missing inputtype extra becomes "NA", which matches no branch, so no
                // notification is shown.
                String inputType = intent.hasExtra("inputtype") ? bundle.getString("inputtype") : "NA";

                if(TextUtils.equals(inputType, "WU")) {

                    // Any exception thrown while decrypting, trimming or showing is caught below
                    // and printed, and no notification appears for that intent.
                    wuMessage = AppUtils.decryptAesAlt(bundle.getString("message")).trim();
                    wuMessage1 = AppUtils.decryptAesAlt(bundle.getString("message1")).trim();

                    notificationHelper.showHtmlNotification(wuMessage, wuMessage1);
                } else if(TextUtils.equals(inputType, "IU") && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

                    iuMessage = AppUtils.decryptAesAlt(bundle.getString("message")).trim();
                    iuMessage1 = AppUtils.decryptAesAlt(bundle.getString("message1")).trim();

                    notificationHelper.showPictureNotification(iuMessage, iuMessage1);
                } else if(TextUtils.equals(inputType, "TM")) {

                    alertMessage = AppUtils.decryptAesAlt(bundle.getString("message")).trim();

                    notificationHelper.showTextNotification(alertMessage);
                } else if(TextUtils.equals(inputType, "AA")) {

                    alertMessage = AppUtils.decryptAesAlt(bundle.getString("message")).trim();

                    notificationHelper.showNotification(alertMessage);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after the try block, whether a notification was shown or an exception was caught,
        // and releases the wake lock taken when the intent was started wakefully.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

}
