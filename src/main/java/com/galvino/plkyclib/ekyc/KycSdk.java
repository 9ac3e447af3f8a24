/*
 * Launches PlKycWebviewActivity for a user and keeps the caller's result listener in one static
 * field. start, on either KycSdk or its Launcher, stores the listener and then sends an intent
 * carrying the user id, password, application and intermediary ids, pan number, email and mobile
 * number as string extras. The Launcher's getter and setter delegate to KycSdk, so both share the
 * same field.
 */
package com.galvino.plkyclib.ekyc;

import android.app.Activity;
import android.content.Intent;

import com.galvino.plkyclib.PlKycWebviewActivity;

public final class KycSdk {
   public static final KycSdk.Launcher launcher = new KycSdk.Launcher();
   /**
    * Only one listener is held per process; each start call replaces the previous one, and it
    * stays null until first set.
    */
   private static KycCallbackListener callback;

   public static final KycCallbackListener getCallback() {
      return callback;
   }

   public static final void setCallback(KycCallbackListener callbackListener) {
      callback = callbackListener;
   }

   public static final void start(Activity mActivity, String mUserId, String mPassword, String mApplicationId, String mIntermediataryId, String mPanNumber, String mEmail, String mMobileNumber, KycCallbackListener callbackListner) {
      launcher.start(mActivity, mUserId, mPassword, mApplicationId, mIntermediataryId, mPanNumber, mEmail, mMobileNumber, callbackListner);
   }

   public static final class Launcher {
      private Launcher() {
      }

      public final KycCallbackListener getCallback() {
         return KycSdk.getCallback();
      }

      public final void setCallback(KycCallbackListener callbackListener) {
         KycSdk.setCallback(callbackListener);
      }

      public final void start(Activity mActivity, String mUserId, String mPassword, String mApplicationId, String mIntermediataryId, String mPanNumber, String mEmail, String mMobileNumber, KycCallbackListener callbackListner) {
         this.setCallback(callbackListner);
         Intent intent = new Intent(mActivity, PlKycWebviewActivity.class);
         // Extras use literal keys, so any reader of this intent must spell them exactly the same.
         intent.putExtra("user_id", mUserId);
         intent.putExtra("password", mPassword);
         intent.putExtra("application_id", mApplicationId);
         intent.putExtra("pan_number", mPanNumber);
         intent.putExtra("email_address", mEmail);
         intent.putExtra("mobile_no", mMobileNumber);
         intent.putExtra("intermediary_id", mIntermediataryId);
         mActivity.startActivity(intent);
      }
   }
}
