/*
 * Sends a login request off the main thread, interprets the first object of the JSON reply, and on
 * success codes saves session settings into CamsApplication statics and AppUtils.PreferenceStore.
 * parseResponse sets status, responseCode and message; applyLoginResponse also sets the device and
 * terms fields. onPostExecute then reads all of these to build a local broadcast on the caller's
 * action. Progress uses a CamsApplication indicator shown only if not already showing and
 * dismissed on every path once a reply exists. executeTask is the entry point.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.caldano.CamsApplication;
import com.caldano.objects.StringTriple;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LoginTask extends AsyncTask<String, Void, String> {

    private Context context;

    /**
     * Intent action for every broadcast this task sends.
     */
    private String action;
    private String resultType;
    /**
     * Set to "1" whenever the array is non-empty, and to "Error" only for code 0 on a two-factor
     * login. After an empty array or a JSON error it stays null, so onPostExecute sends no
     * broadcast at all.
     */
    private String status;

    private String email;
    private String loginId;

    /**
     * Service code kept as a string, "0", "1", "9", "14", "17", "18" or "20"; every other code,
     * and every failure, is stored as "0".
     */
    private String responseCode;
    private String message;

    private String tcCondition;
    private String deviceType;
    private String deviceRestrictionStatus;
    private String deviceRestrictionMessage;
    private String mobileCount;
    private String securityEnable;

    public LoginTask(Context context, String action, String resultType, String loginId) {
        this.context = context;
        this.action = action;
        this.resultType = resultType;
        this.loginId = loginId;
    }

    /**
     * Keeps a comma-separated list of login emails in preferences, appending the current one only
     * when it is missing. For example, stored "A,B" with email "C" becomes "A,B,C", with email "B"
     * it stays "A,B", and with nothing stored it becomes just the email.
     */
    private void saveEmailHistory() {
        String userNames = email;
        if (!AppUtils.isEmpty(AppUtils.PreferenceStore.getUserName())) {
            userNames = AppUtils.PreferenceStore.getUserName();

            boolean isMailIDAvailable = false;
            String[] allUserNames = userNames.split(",");
            for (String dupUserName : allUserNames) {
                // Exact, case-sensitive match against each stored entry.
                if (TextUtils.equals(email, dupUserName)) {
                    isMailIDAvailable = true;
                    break;
                }
            }

            if (!isMailIDAvailable) userNames = userNames + "," + email;
        }
        AppUtils.PreferenceStore.setUserName(userNames);
    }

    /**
     * Reads the login payload and writes it into CamsApplication. Any missing key or bad number
     * lands in the catch, which sets code "0" while status stays "1", so the broadcast carries
     * "0". Settings written before the failing read, such as the survey value, remain set.
     */
    private void applyLoginResponse(JSONObject jsonObject) {
        try {
            email = jsonObject.getString("Email");
            String amcCodes = jsonObject.getString("AMCCode");
            String amcNames = jsonObject.getString("AMCName");
            String mobileTransactionStatus = jsonObject.getString("MobileTrxnStatus");
            tcCondition = jsonObject.getString("TCCondition");
            String financialYear = jsonObject.getString("FINYEAR");
            String rate = jsonObject.getString("RATE");
            String tcContent = jsonObject.getString("TcContent");
            String allowedRta = jsonObject.getString("AllowedRta");
            String cotmstatus = jsonObject.getString("Cotmstatus");
            String cotmcontent = jsonObject.getString("Cotmcontent");
            String redeemguide = jsonObject.getString("RedeemGuideEnable");
            String impsenable = jsonObject.getString("IMPSEnable");
            String Aadhaarstatus = jsonObject.getString("Aadhaarstatus");

            String inappcount = jsonObject.getString("INAPPCOUNT");

            deviceType = jsonObject.getString("devicetype");
            deviceRestrictionStatus = jsonObject.getString("DEVICE_RESTRICTION_STATUS");
            deviceRestrictionMessage = jsonObject.getString("DEVICE_RESTRICTION_MSG");

            mobileCount = jsonObject.getString("MOBILECOUNT");

            securityEnable = jsonObject.getString("Securityenable");

            String camsrepmenuenable = jsonObject.getString("CAMSREPMENUENABLE");
            String inappnotienable = jsonObject.getString("INAPPNOTIENABLE");

            String whatsNEWEnable = jsonObject.getString("WHATSNEWENABLE");
            String whatsNEWMenu = jsonObject.getString("WHATSNEWMENU");

            String chatBoteEnable = jsonObject.getString("CHATBOT_ENABLE");

            // Written mid-read, before the other settings, so it survives a later missing key.
            CamsApplication.setSurveyMonkey(jsonObject.getString("SURVEYMONKEY"));

            String npsEnable = jsonObject.getString("NPS_ENABLE");
            String tokenNo = jsonObject.getString("TOKEN_NO");

            String PortfolioTrxnEnable = jsonObject.getString("PORTFOLIO_TRXN_ENABLE");
            CamsApplication.setWhatsNewEnable(whatsNEWEnable);
            CamsApplication.setWhatsNewMenu(whatsNEWMenu);
            CamsApplication.setRedeemGuideEnable(redeemguide);
            CamsApplication.setImpsEnable(impsenable);
            CamsApplication.setCotmContent(cotmcontent);
            CamsApplication.setCotmStatus(cotmstatus);
            CamsApplication.setAadhaarStatus(Aadhaarstatus);
            CamsApplication.setChatbotEnable(chatBoteEnable);
            CamsApplication.setPortfolioTransactionEnable(PortfolioTrxnEnable);

            if (!AppUtils.isEmpty(inappcount)) {
                // A non-numeric count throws NumberFormatException, which the generic catch turns
                // into code "0".
                CamsApplication.setInAppCount(Integer.parseInt(inappcount));
            }

            ArrayList<StringTriple> amcDetails = new ArrayList<>();

            // Three parallel comma lists indexed together, sized by the names. Codes "A,B", names
            // "N1,N2" and statuses "Y,N" give (A,N1,Y) and (B,N2,N). A shorter code or status list
            // throws out of bounds into the catch.
            String[] amcCode = amcCodes.split(",");
            String[] amcName = amcNames.split(",");
            String[] amcTrxn = mobileTransactionStatus.split(",");

            for (int count = 0; count < amcName.length; count++) {
                StringTriple amcDetail = new StringTriple();
                amcDetail.setFirst(amcCode[count].trim());
                amcDetail.setSecond(amcName[count].trim());
                amcDetail.setThird(amcTrxn[count].trim());

                amcDetails.add(amcDetail);
            }

            // Store email history
            saveEmailHistory();

            CamsApplication.setUserEmail(email);
            CamsApplication.setEmailId(email);
            CamsApplication.setPassword(loginId);
            CamsApplication.setAmcCodes(amcCodes);
            // An empty FINYEAR keeps the previous financial year instead of failing the parse.
            if (!AppUtils.isEmpty(financialYear)) CamsApplication.setFinancialYear(Integer.parseInt(financialYear));
            CamsApplication.setRate(rate);

            // Cleared on every applied login response.
            AppUtils.PreferenceStore.setWelcomeAlertStatus(false);

            CamsApplication.setTcContent(tcContent);
            CamsApplication.setAllowedRta(allowedRta);
            CamsApplication.setAmcDetails(amcDetails);

            CamsApplication.setCamsRepMenuEnable(camsrepmenuenable);
            CamsApplication.setInAppNotificationEnable(inappnotienable);
            CamsApplication.setTokenNo(tokenNo);
            CamsApplication.setNpsEnable(npsEnable);
        } catch (Exception e) {
            e.printStackTrace();

            responseCode = "0";
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

    /**
     * Only the first array element is read; its Value code picks the message and whether login
     * data is applied.
     */
    private void parseResponse(String serviceResponse) {
        try {
            JSONArray jsonArray = new JSONArray(serviceResponse);
            if (jsonArray.length() > 0) {
                status = "1";

                JSONObject jsonObject = jsonArray.getJSONObject(0);

                responseCode = jsonObject.getString("Value");
                String responseMessage = jsonObject.getString("Message");

                // Code 0 marks status "Error" only for two-factor logins; for the other login
                // types status stays "1", and code "0" reaches receivers through the normal
                // branch.
                if (TextUtils.equals(responseCode, "0")) {
                    if (TextUtils.equals(resultType, "TWO_FACTOR_LOGIN_RESULT")) {
                        status = "Error";
                    }
                    // Each "#@" becomes two HTML line breaks, so "A#@B" becomes "A<br/><br/>B".
                    message = responseMessage.contains("#@") ? responseMessage.replaceAll("#@", "<br/><br/>") : responseMessage;
                } else if (TextUtils.equals(responseCode, "1")) {
                    message = responseMessage;
                    // Codes 1 and 18 both apply the full login payload.
                    applyLoginResponse(jsonObject);
                } else if (TextUtils.equals(responseCode, "9")) {
                    // A fixed message is used instead of the one sent by the service
                    message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    // A missing TOKEN_NO throws JSONException, which the catch below turns into
                    // code "0".
                    CamsApplication.setTokenNo(jsonObject.getString("TOKEN_NO"));
                } else if (TextUtils.equals(responseCode, "14")) {
                    message = responseMessage;
                } else if (TextUtils.equals(responseCode, "17")) {
                    message = responseMessage;
                } else if (TextUtils.equals(responseCode, "18")) {
                    message = responseMessage;
                    applyLoginResponse(jsonObject);
                } else if (TextUtils.equals(responseCode, "20")) {
                    message = responseMessage;
                } else {
                    // Unknown codes are folded into "0" with the generic message.
                    responseCode = "0";
                    message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                }
            } else {
                responseCode = "0";
                message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
            }
        } catch (JSONException e) {
            responseCode = "0";
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(String serviceResponse) {
        super.onPostExecute(serviceResponse);

        if (!AppUtils.isEmpty(serviceResponse)) {
            if (!TextUtils.equals(serviceResponse, "Error")) {
                parseResponse(serviceResponse);

                // Dismiss the dialog, when job is done.
                if (CamsApplication.isProgressShowing()) {
                    CamsApplication.dismissProgress();
                }

                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                if (TextUtils.equals(status, "1")) {
                    if (TextUtils.equals(resultType, "user_login_result") || TextUtils.equals(resultType, "mpin_login_result")
                            || TextUtils.equals(resultType, "pattern_login_result")) {
                        // For these login types responseCode itself is the status code, so
                        // receivers branch on the service code. Only this path adds MOBILECOUNT
                        // and Securityenable.
                        localBroadcastManager.sendBroadcast(new Intent(action)
                                .putExtra("service_status_code", responseCode)
                                .putExtra("service_result", resultType)
                                .putExtra("agreement_status", tcCondition)
                                .putExtra("devicetype", deviceType)
                                .putExtra("MOBILECOUNT", mobileCount)
                                .putExtra("Securityenable", securityEnable)
                                .putExtra("DEVICE_RESTRICTION_STATUS", deviceRestrictionStatus)
                                .putExtra("DEVICE_RESTRICTION_MSG", deviceRestrictionMessage)
                                .putExtra("message", message));
                    } else if (TextUtils.equals(resultType, "TWO_FACTOR_LOGIN_RESULT")) {
                        // Any two-factor code other than "0" counts as success here, including "9"
                        // or "14".
                        localBroadcastManager.sendBroadcast(new Intent(action)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", resultType));
                    }
                } else if (TextUtils.equals(status, "Error")) {
                    if (TextUtils.equals(resultType, "TWO_FACTOR_LOGIN_RESULT")) {
                        localBroadcastManager.sendBroadcast(new Intent(action)
                                .putExtra("service_status_code", "Error")
                                .putExtra("service_result", resultType)
                                .putExtra("message", message));
                    } else {
                        localBroadcastManager.sendBroadcast(new Intent(action)
                                .putExtra("service_status_code", "0")
                                .putExtra("service_result", resultType)
                                .putExtra("agreement_status", tcCondition)
                                .putExtra("devicetype", deviceType)
                                .putExtra("DEVICE_RESTRICTION_STATUS", deviceRestrictionStatus)
                                .putExtra("DEVICE_RESTRICTION_MSG", deviceRestrictionMessage)
                                .putExtra("message", message));
                    }
                }
            } else {
                // Dismiss the dialog, when job is done.
                if (CamsApplication.isProgressShowing()) {
                    CamsApplication.dismissProgress();
                }

                // Only the literal "Error" reply reaches this dialog; no broadcast is sent.
                AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } else {
            // Dismiss the dialog, when job is done.
            if (CamsApplication.isProgressShowing()) {
                CamsApplication.dismissProgress();
            }

            // An empty reply is reported the same way as "Error", also without a broadcast.
            AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
        // The parallel thread pool executor keeps the login from queueing behind other tasks on
        // Honeycomb and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Show the dialog, when job started
        if (!CamsApplication.isProgressShowing()) {
            CamsApplication.showProgress(context);
        }
    }
}
