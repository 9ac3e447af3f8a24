/*
 * Callback that receives a result as a status, a message and a list of string values.
 */
package com.galvino.plkyclib.ekyc;

import java.util.ArrayList;

public interface KycCallbackListener {
   void onKycResult(String status, String message, ArrayList<String> values);
}
