/*
 * Static helpers that each start one background request and return at once. Each builds a task
 * from the Context, an action string and a result key. It starts the task with a URL that an
 * AppUtils builder makes from an endpoint path and the payload. The task class, the start method
 * (executeTask, runTask, startTask or executeParallel) and the builder differ between requests. A
 * new request should copy the helper whose task and endpoint it matches. Payloads are forwarded
 * unchanged except where this class joins the parts itself with "#$#".
 */
package com.caldano.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Spinner;

import com.caldano.CamsApplication;
import com.caldano.tasks.BankMandateTask;
import com.caldano.tasks.FatcaStatusTask;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.NewFolioAmcTask;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.StatementTask;
import com.caldano.tasks.SystematicTransactionTask;
import com.caldano.tasks.UploadTrxnTask;

public class RequestDispatcher {
    /**
     * Here the caller supplies the action. The extra flag is always false.
     */
    public static void sendAadhaarSeedingRequest(Context context, String action, String payload) {
        // This helper uses buildArgUrl on /AdminDetails, while most other /AdminDetails helpers
        // use buildVersionUrl.
        new FatcaStatusTask(context, action, "aadhaar_seeding_result", false).executeTask(AppUtils.buildArgUrl("/AdminDetails", payload));
    }

    public static void sendAmcRequest(Context context, String payload, String fpType) {
        new NewFolioAmcTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "amc_result", fpType).executeTask(AppUtils.buildVersionUrl("/AdminDetails", payload));
    }

    /**
     * Builds the same task and URL as sendAmcRequest.
     */
    public static void sendAmcUploadRequest(Context context, String payload, String fpType) {
        new NewFolioAmcTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "amc_result", fpType).executeTask(AppUtils.buildVersionUrl("/AdminDetails", payload));
    }

    /**
     * This is the only helper that uses buildSessionUrl.
     */
    public static void sendChequeFpStatusRequest(Context context, String action, String payload) {
        new ServiceCallTask(context, action, "cheque_fp_status").runTask(AppUtils.buildSessionUrl("/AdminDetails", payload));
    }

    /**
     * The five default-bank-mandate helpers share one action string. Only the result key, the
     * endpoint and the builder vary between them.
     */
    public static void sendDefaultBankMandateAipBankRequest(Context context, String payload) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_aip_bank_result").startTask(AppUtils.buildArgUrl("/GetDetails", payload));
    }

    public static void sendDefaultBankMandateAmcRequest(Context context, String payload) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_amc_result").startTask(AppUtils.buildVersionUrl("/AdminDetails", payload));
    }

    public static void sendDefaultBankMandateFolioRequest(Context context, String payload) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_folio_result").startTask(AppUtils.buildArgUrl("/GetDetails", payload));
    }

    public static void sendDefaultBankMandateIpBankRequest(Context context, String payload) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_ip_bank_result").startTask(AppUtils.buildArgUrl("/GetDetails", payload));
    }

    public static void sendDefaultBankMandateSuccessRequest(Context context, String payload) {
        // This is the only helper that targets /ChangeDeafultBank, and it uses buildVersionUrl.
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_success_result").startTask(AppUtils.buildVersionUrl("/ChangeDeafultBank", payload));
    }

    public static void sendFirstHolderPanRequest(Context context, String payload) {
        // Several helpers share the new-purchase action string, and each passes its own result
        // key.
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "first_holder_pan_result").runTask(AppUtils.buildArgUrl("/GetDetails", payload));
    }

    /**
     * The payload joins user id, session id, funds and the operation name with "#$#", e.g.
     * "u1#$#s9#$#AB#$#GET_MB_PAN".
     */
    public static void sendMbPanRequest(Activity activity, String statementType, String funds) {
        // statementType takes the constructor position where the other helpers pass an action
        // string.
        new StatementTask(activity, statementType, "statement_pan_result").executeTask(AppUtils.buildArgUrl("/GetDetails", CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + funds + "#$#" + "GET_MB_PAN"));
    }

    public static void sendNomineeRelationshipRequest(Context context, String payload) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NOMINEE_RELATIONSHIP_DETAIL_RECEIVER_ACTION", "nominee_relationship_result").runTask(AppUtils.buildArgUrl("/GetDetails", payload));
    }

    /**
     * The pre-login and post-login OTP helpers are identical apart from their result keys.
     */
    public static void sendPostLoginOtpRequest(Context context, String payload) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "post_login_otp_value_result").runTask(AppUtils.buildVersionUrl("/AdminDetails", payload));
    }

    public static void sendPreLoginOtpRequest(Context context, String payload) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "pre_login_otp_value_result").runTask(AppUtils.buildVersionUrl("/AdminDetails", payload));
    }

    /**
     * The SWP helpers share one action string and are separated by their result keys.
     */
    public static void sendSwpAllowedDateRequest(Context context, String payload) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_allowed_date_result").runTask(AppUtils.buildArgUrl("/GetDetails", payload));
    }

    public static void sendSwpFrequencyRequest(Context context, String payload, Boolean quiet) {
        // quiet is unboxed, so a null Boolean throws NullPointerException.
        new ServiceCallTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_frequency_result", quiet.booleanValue()).runTask(AppUtils.buildArgUrl("/AdminDetails", payload));
    }

    public static void sendSwpInstallmentCountRequest(Context context, String payload) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_installment_count_result").runTask(AppUtils.buildArgUrl("/GetDetails", payload));
    }

    /**
     * Unlike the other helpers, this one runs through executeParallel and also hands the spinner
     * to the task. A null silent throws when unboxed.
     */
    public static void sendSwpSchemeAvlRequest(Context context, String payload, Spinner spinner, Boolean silent) {
        new SchemeAvlDetailsTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_scheme_avl_details_result", spinner, silent.booleanValue()).executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", payload));
    }

    /**
     * Uses the SWP action string for the systematic purchase upload. purchaseType is handed to the
     * task unchanged.
     */
    public static void sendSystematicPurchaseUploadRequest(Context context, String payload, String purchaseType) {
        new SystematicTransactionTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "systematic_purchase_upload_data_result", purchaseType).startTask(AppUtils.buildVersionUrl("/UploadTrxn", payload));
    }

    /**
     * Runs MandateInfoTask under the default-bank-mandate action string.
     */
    public static void sendTermsAndConditionRequest(Context context, String payload) {
        new MandateInfoTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "terms_and_condition_result").startTask(AppUtils.buildVersionUrl("/AdminDetails", payload));
    }

    /**
     * url is passed to startTask as given. No URL builder is applied.
     */
    public static void sendUploadDataRequest(Context context, String url) {
        new UploadTrxnTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "upload_data_result").startTask(url);
    }

    /**
     * Here the operation name comes first: "GET_LOG#$#<userId>#$#<sessionId>#$#<menuName>".
     */
    public static void sendUserLogStatusRequest(Context context, String action, String menuName) {
        new ServiceCallTask(context, action, "user_log_status_result").runTask(AppUtils.buildVersionUrl("/AdminDetails", "GET_LOG#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + menuName));
    }
}
