/*
 * Fetches an investor's KYC data off the main thread and reports the outcome to listeners through
 * a local broadcast on the caller's action. onPreExecute shows a blocking progress dialog,
 * doInBackground hands params[0] to HttpPostClient.postForJson, and onPostExecute dismisses the
 * dialog, parses the JSON array reply and broadcasts it. parseResponse fills the shared fields
 * status, ekycStatus, errorMessage and one of the two result lists, and onPostExecute reads them
 * only after that call. resultType decides whether rows become profile records or PAN verification
 * records. executeTask is the entry point that chooses the executor.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.FenroTro.R;
import com.caldano.objects.CameraRecord;
import com.caldano.objects.InvestorPANVerificationResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class InvestorKycTask extends AsyncTask<String, Void, String> {

    /**
     * Created in onPreExecute and dismissed first thing in onPostExecute, so it relies on
     * AsyncTask running onPreExecute before the request.
     */
    private ProgressDialog progressDialog;

    private Context context;

    /**
     * Intent action for every broadcast this task sends, so receivers must register for exactly
     * this string.
     */
    private String action;
    /**
     * Only "investor_profile_result" and "investor_profile_verification_result" are parsed into a
     * list; any other value yields no list, and on success no broadcast.
     */
    private String resultType;
    /**
     * "1" for success and "Error" for failure, set only by parseResponse; it stays null if the
     * reply was empty or the literal "Error".
     */
    private String status;
    /**
     * "2" only when a row carried VALUE 2, "" after any other parse, and null when parseResponse
     * never ran.
     */
    private String ekycStatus;
    private String errorMessage;

    private ArrayList<InvestorProfileResult> profileResults = new ArrayList<>();
    /**
     * Null until parseResponse runs, which always assigns a fresh list before the first row is
     * read.
     */
    private ArrayList<InvestorPANVerificationResult> panVerificationResults;

    /**
     * Joint holder PANs the caller expects; the response's joint holder fields are copied into the
     * record only when they match these.
     */
    private String jointHolderPanOne;
    private String jointHolderPanTwo;
    private String jointHolderPanThree;

    public InvestorKycTask(Context context, String action, String resultType, String userPAN,
                           String jointHolderPanOne, String jointHolderPanTwo, String jointHolderPanThree) {
        this.context = context;
        this.action = action;
        this.resultType = resultType;

        this.jointHolderPanOne = jointHolderPanOne;
        this.jointHolderPanTwo = jointHolderPanTwo;
        this.jointHolderPanThree = jointHolderPanThree;
    }

    /**
     * Reads every row of the array, and each row's VALUE picks the outcome. VALUE 0 stops at once
     * with the service's MESSAGE. Codes -1, 2 and 9 mark an error but the loop continues, so the
     * last such row's message wins. A missing key or a non-numeric VALUE lands in the catch as a
     * generic error.
     */
    private void parseResponse(String serviceResponse) {
        try {
            JSONArray jsonArray = new JSONArray(serviceResponse);

            // Lists and ekycStatus are reset before the empty check, so an empty reply still
            // leaves non-null lists.
            profileResults = new ArrayList<>();
            ekycStatus = "";
            panVerificationResults = new ArrayList<>();
            if (jsonArray.length() <= 0) {
                status = "Error";
                errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                return;
            }

            status = "1";

            // One record object is reused for every row. A field set by an earlier row and not
            // overwritten carries into the next InvestorProfileResult, for example when STATUS is
            // not "Y" and only the flag fields below are refreshed.
            CameraRecord cameraRecord = new CameraRecord();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);

                String value = jsonObject.getString("VALUE").trim();
                // The check is numeric, so "00" also counts as zero and ends parsing. Text like
                // "abc" throws NumberFormatException, which the catch turns into an error.
                if (Integer.parseInt(value) == 0) {
                    status = "Error";
                    errorMessage = jsonObject.getString("MESSAGE");
                    return;
                }

                // The branches compare exact strings, so a value such as "01" passes the zero
                // check but matches none of them and the row is skipped.
                if (TextUtils.equals(value, "1")) {
                    if (TextUtils.equals(resultType, "investor_profile_result")) {
                        String panStatus = jsonObject.getString("STATUS");
                        // Applicant and joint holder details are copied only when STATUS is "Y";
                        // the KYC flags after this block are set either way.
                        if (TextUtils.equals(panStatus, "Y")) {
                            String userPAN = jsonObject.getString("APP_PAN_NO");

                            // Applicant details
                            cameraRecord.setPanNumber(userPAN);
                            cameraRecord.setName(jsonObject.getString("APP_NAME"));
                            cameraRecord.setDateOfBirth(jsonObject.getString("APP_DOB_DT"));
                            cameraRecord.setGender(jsonObject.getString("APP_GEN"));

                            cameraRecord.setAddressLineOne(jsonObject.getString("APP_PER_ADD1"));
                            cameraRecord.setAddressLineTwo(jsonObject.getString("APP_PER_ADD2"));
                            cameraRecord.setAddressLineThree(jsonObject.getString("APP_PER_ADD3"));
                            cameraRecord.setCity(jsonObject.getString("APP_PER_CITY"));
                            // Removes all spaces, so "400 001" becomes "400001"; without a space
                            // the value is only trimmed.
                            String zipCode = jsonObject.getString("APP_PER_PINCD").contains(" ") ?
                                    jsonObject.getString("APP_PER_PINCD").replace(" ", "").trim() :
                                    jsonObject.getString("APP_PER_PINCD").trim();
                            cameraRecord.setPinCode(zipCode);
                            cameraRecord.setState(jsonObject.getString("APP_PER_STATE"));
                            cameraRecord.setCountry(jsonObject.getString("APP_PER_CTRY"));

                            // The same APP_MOB_NO value fills both the mobile and the contact
                            // mobile fields.
                            cameraRecord.setMobileNumber(jsonObject.getString("APP_MOB_NO"));
                            cameraRecord.setContactMobileNumber(jsonObject.getString("APP_MOB_NO"));

                            cameraRecord.setOfficePhone(jsonObject.getString("APP_OFF_NO"));
                            cameraRecord.setResidencePhone(jsonObject.getString("APP_RES_NO"));

                            // Joint holder 1
                            String joinHolderOnePAN = jsonObject.getString("JH1_PAN_NO");
                            // If the first response holder's PAN differs from the caller's first
                            // PAN, the name, PAN and email slots are blanked so stale values from
                            // an earlier row don't remain.
                            if (TextUtils.equals(jointHolderPanOne, joinHolderOnePAN)) {
                                cameraRecord.setJointHolderOnePan(joinHolderOnePAN);
                                cameraRecord.setJointHolderOneName(jsonObject.getString("JH1_NAME"));
                            } else {
                                cameraRecord.setJointHolderOnePan("");
                                cameraRecord.setJointHolderOneName("");
                                cameraRecord.setJointHolderOneEmail("");
                            }

                            // The response's first holder is checked a second time against the
                            // caller's second PAN and, on a match, fills slot two with
                            // APP_JH_MOB_NO. The response's second holder fills slot three below,
                            // so response holder N maps to record slot N+1.
                            if (TextUtils.equals(jointHolderPanTwo, joinHolderOnePAN)) {
                                cameraRecord.setJointHolderTwoPan(joinHolderOnePAN);
                                cameraRecord.setJointHolderTwoName(jsonObject.getString("JH1_NAME"));
                                cameraRecord.setJointHolderTwoMobile(jsonObject.getString("APP_JH_MOB_NO"));
                            } else {
                                cameraRecord.setJointHolderTwoPan("");
                                cameraRecord.setJointHolderTwoName("");
                                cameraRecord.setJointHolderTwoEmail("");

                                cameraRecord.setJointHolderTwoMobile("");
                            }

                            // Joint holder 2
                            String joinHolderTwoPAN = jsonObject.getString("JH2_PAN_NO");
                            if (TextUtils.equals(jointHolderPanThree, joinHolderTwoPAN)) {
                                cameraRecord.setJointHolderThreePan(joinHolderTwoPAN);
                                cameraRecord.setJointHolderThreeName(jsonObject.getString("JH2_NAME"));
                                cameraRecord.setJointHolderThreeMobile(jsonObject.getString("APP_JH2_MOB_NO"));
                            } else {
                                cameraRecord.setJointHolderThreePan("");
                                cameraRecord.setJointHolderThreeName("");
                                cameraRecord.setJointHolderThreeEmail("");

                                cameraRecord.setJointHolderThreeMobile("");
                            }
                        }

                        // Set for every VALUE 1 profile row, even when STATUS is not "Y".
                        // APP_KYC_MODE feeds both kycMode and applicantKycMode.
                        cameraRecord.setIpvFlag(jsonObject.getString("APP_IPV_FLAG"));
                        cameraRecord.setKycMode(jsonObject.getString("APP_KYC_MODE"));

                        cameraRecord.setKraCode(jsonObject.getString("KRACODE"));
                        cameraRecord.setSignFlag(jsonObject.getString("APP_SIGN_FLAG"));

                        cameraRecord.setApplicantKycMode(jsonObject.getString("APP_KYC_MODE"));
                        cameraRecord.setKycModeMessage(jsonObject.getString("APPKYCMODEMSG"));

                        // One profile result is appended per VALUE 1 row.
                        profileResults.add(new InvestorProfileResult(cameraRecord));
                    } else if (TextUtils.equals(resultType, "investor_profile_verification_result")) {
                        // Resets status to "1" on each verification row, so a later successful row
                        // overrides an earlier -1/2/9 error row; the profile branch has no such
                        // reset.
                        status = "1";

                        String userPANNo = jsonObject.getString("APP_PAN_NO");
                        String userName = jsonObject.getString("APP_NAME");

                        String jointHolderPanNoOne = jsonObject.getString("JH1_PAN_NO");
                        String jointHolderNameOne = jsonObject.getString("JH1_NAME");

                        String jointHolderPanNoTwo = jsonObject.getString("JH2_PAN_NO");
                        String jointHolderNameTwo = jsonObject.getString("JH2_NAME");

                        String kycMode = jsonObject.getString("APP_KYC_MODE");
                        String kycRemark = jsonObject.getString("APPKYCMODEMSG");

                        panVerificationResults.add(new InvestorPANVerificationResult(userPANNo, userName,
                                jointHolderPanNoOne, jointHolderNameOne, jointHolderPanNoTwo, jointHolderNameTwo,
                                kycMode, kycRemark));
                    }
                } else if (TextUtils.equals(value, "-1")) {
                    status = "Error";
                    errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                } else if (TextUtils.equals(value, "2")) {
                    status = "Error";

                    // ekycStatus "2" lets receivers tell this case apart from the other error
                    // codes, which all broadcast ekyc_status as "".
                    ekycStatus = "2";
                    errorMessage = jsonObject.getString("MESSAGE");
                } else if (TextUtils.equals(value, "9")) {
                    status = "Error";
                    errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                }
            }
        } catch (JSONException | NumberFormatException e) {
            status = "Error";
            errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is used; the returned string drives every branch of onPostExecute.
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(String serviceResponse) {
        super.onPostExecute(serviceResponse);
        progressDialog.dismiss();

        // An empty reply shows an info dialog instead of broadcasting, so receivers hear nothing
        // in that case.
        if (!AppUtils.isEmpty(serviceResponse)) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

            // The literal "Error" is treated as a request failure and broadcast with the generic
            // message, skipping parsing.
            if (!TextUtils.equals(serviceResponse, "Error")) {
                parseResponse(serviceResponse);

                // On success the broadcast's resultant_list is the list matching resultType, as a
                // parcelable list.
                if (TextUtils.equals(status, "1")) {
                    if (TextUtils.equals(resultType, "investor_profile_result")) {
                        localBroadcastManager.sendBroadcast(new Intent(action)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", resultType)
                                .putParcelableArrayListExtra("resultant_list", profileResults));
                    } else if (TextUtils.equals(resultType, "investor_profile_verification_result")) {
                        localBroadcastManager.sendBroadcast(new Intent(action)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", resultType)
                                .putParcelableArrayListExtra("resultant_list", panVerificationResults));
                    }
                } else if (TextUtils.equals(status, "Error")) {
                    localBroadcastManager.sendBroadcast(new Intent(action)
                            .putExtra("service_status_code", "Error")
                            .putExtra("service_result", resultType)
                            .putExtra("ekyc_status", ekycStatus)
                            .putExtra("message", errorMessage));
                }
            } else {
                // parseResponse hasn't run on this path, so ekyc_status is sent as null.
                localBroadcastManager.sendBroadcast(new Intent(action)
                        .putExtra("service_status_code", "Error")
                        .putExtra("service_result", resultType)
                        .putExtra("ekyc_status", ekycStatus)
                        .putExtra("message", TransactionConstants.UNABLE_TO_PROCESS_MESSAGE));
            }
        } else {
            AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
        // From Honeycomb on, plain execute runs tasks one at a time; the thread pool executor lets
        // this request run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.kyc_status_message));
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
