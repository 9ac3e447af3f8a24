/*
 * Opens the phone dialer, either prefilled with a fixed number or empty, and can make both depend
 * on the SIM being ready.
 */
package com.caldano.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CallUtils {

	public static void dialNumber(Activity activity){
		
		try {
			
			Intent intent = new Intent(Intent.ACTION_DIAL);
			// ACTION_DIAL only fills in the number; the user still places the call, so no call
			// permission is needed.
			intent.setData(Uri.parse("tel:"+"1800-555-0199"));
			activity.startActivity(intent);
			
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void dialForSimState(Activity activity, String action){

		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);

		int simState = telephonyManager.getSimState();
		
		// For any other SIM state, or an unknown action, nothing happens and the caller gets no
		// signal.
		if(simState == TelephonyManager.SIM_STATE_READY){
			if(TextUtils.equals(action, "make_call")) dialNumber(activity);
			else if(TextUtils.equals(action, "open_dialpad")) openDialpad(activity);
		}	
	}
	
	public static void openDialpad(Activity activity){
		Intent intent = new Intent(Intent.ACTION_DIAL);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
