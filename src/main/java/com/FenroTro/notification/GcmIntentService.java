/*
 * Turns a pushed message Intent into a local notification. onHandleIntent picks a branch from the
 * "inputtype" extra, runs "message" (and "message1" for WU and IU) through AppUtils.decodeMessage
 * and trim, and hands the text to the matching NotificationHelper method. Afterwards it calls
 * GcmBroadcastReceiver.completeWakefulIntent with the same intent.
 */
package com.FenroTro.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.FenroTro.utils.AppUtils;
import com.FenroTro.utils.NotificationHelper;

public class GcmIntentService extends IntentService {
    /**
     * Each call overwrites only the fields of the branch that ran; the others keep earlier values.
     */
    String wuFirstMessage;
    String wuSecondMessage;
    String iuFirstMessage;
    String iuSecondMessage;
    String textMessage;
    /**
     * Built once per service instance and reused for every intent it handles.
     */
    NotificationHelper notifier;

    public GcmIntentService(){
        super("GcmIntentService");
        notifier = new NotificationHelper(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (!extras.isEmpty()) {
            try {
                String inputtype;
                if (intent.hasExtra("inputtype")) {
                    inputtype = extras.getString("inputtype");
                } else {
                    // "NA" matches no branch below, so an intent without this extra shows nothing.
                    inputtype = "NA";
                }

                if (TextUtils.equals(inputtype, "WU")) {
                    wuFirstMessage = AppUtils.decodeMessage(extras.getString("message")).trim();
                    wuSecondMessage = AppUtils.decodeMessage(extras.getString("message1")).trim();
                    notifier.showWuNotification(wuFirstMessage, wuSecondMessage);
                }else if (TextUtils.equals(inputtype, "IU") && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    iuFirstMessage = AppUtils.decodeMessage(extras.getString("message")).trim();
                    iuSecondMessage = AppUtils.decodeMessage(extras.getString("message1")).trim();
                    notifier.showIuNotification(iuFirstMessage, iuSecondMessage);
                }else if(TextUtils.equals(inputtype, "TM")){
                    textMessage = AppUtils.decodeMessage(extras.getString("message")).trim();
                    notifier.showTmNotification(textMessage);
                }else if(TextUtils.equals(inputtype, "AA")){
                    textMessage = AppUtils.decodeMessage(extras.getString("message")).trim();
                    notifier.showAaNotification(textMessage);
                }
            } catch (Exception e) {
                // Catching here keeps a failed decode or notification from skipping
                // completeWakefulIntent below.
                e.printStackTrace();
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
