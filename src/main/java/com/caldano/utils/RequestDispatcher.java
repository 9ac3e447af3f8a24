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

/**
 * Static helpers that each build a task from an action string and a result key, then start it
 * against a URL made by an AppUtils builder. The builder (arg, version or session) and the start
 * method differ per endpoint.
 */
public class RequestDispatcher {
    /**
     * Here the caller supplies the action (str) and the payload (str2). The extra flag is always
     * false.
     */
    public static void sendAadhaarSeedingRequest(Context context, String str, String str2) {
        new FatcaStatusTask(context, str, "aadhaar_seeding_result", false).executeTask(AppUtils.buildArgUrl("/AdminDetails", str2));
    }

    public static void sendAmcRequest(Context context, String str, String str2) {
        new NewFolioAmcTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "amc_result", str2).executeTask(AppUtils.buildVersionUrl("/AdminDetails", str));
    }

    /**
     * Same task, action, result key and URL as sendAmcRequest.
     */
    public static void sendAmcUploadRequest(Context context, String str, String str2) {
        new NewFolioAmcTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "amc_result", str2).executeTask(AppUtils.buildVersionUrl("/AdminDetails", str));
    }

    /**
     * The only helper that builds its URL with buildSessionUrl.
     */
    public static void sendChequeFpStatusRequest(Context context, String str, String str2) {
        new ServiceCallTask(context, str, "cheque_fp_status").runTask(AppUtils.buildSessionUrl("/AdminDetails", str2));
    }

    public static void sendDefaultBankMandateAipBankRequest(Context context, String str) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_aip_bank_result").startTask(AppUtils.buildArgUrl("/GetDetails", str));
    }

    public static void sendDefaultBankMandateAmcRequest(Context context, String str) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_amc_result").startTask(AppUtils.buildVersionUrl("/AdminDetails", str));
    }

    public static void sendDefaultBankMandateFolioRequest(Context context, String str) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_folio_result").startTask(AppUtils.buildArgUrl("/GetDetails", str));
    }

    public static void sendDefaultBankMandateIpBankRequest(Context context, String str) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_ip_bank_result").startTask(AppUtils.buildArgUrl("/GetDetails", str));
    }

    public static void sendDefaultBankMandateSuccessRequest(Context context, String str) {
        new BankMandateTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "default_bank_mandate_success_result").startTask(AppUtils.buildVersionUrl("/ChangeDeafultBank", str));
    }

    public static void sendFirstHolderPanRequest(Context context, String str) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "first_holder_pan_result").runTask(AppUtils.buildArgUrl("/GetDetails", str));
    }

    /**
     * The payload joins user id, session id, str2 and the operation name with "#$#", e.g.
     * "u1#$#s9#$#AB#$#GET_MB_PAN".
     */
    public static void sendMbPanRequest(Activity activity, String str, String str2) {
        new StatementTask(activity, str, "statement_pan_result").executeTask(AppUtils.buildArgUrl("/GetDetails", CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + str2 + "#$#" + "GET_MB_PAN"));
    }

    public static void sendNomineeRelationshipRequest(Context context, String str) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NOMINEE_RELATIONSHIP_DETAIL_RECEIVER_ACTION", "nominee_relationship_result").runTask(AppUtils.buildArgUrl("/GetDetails", str));
    }

    public static void sendPostLoginOtpRequest(Context context, String str) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "post_login_otp_value_result").runTask(AppUtils.buildVersionUrl("/AdminDetails", str));
    }

    public static void sendPreLoginOtpRequest(Context context, String str) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "pre_login_otp_value_result").runTask(AppUtils.buildVersionUrl("/AdminDetails", str));
    }

    public static void sendSwpAllowedDateRequest(Context context, String str) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_allowed_date_result").runTask(AppUtils.buildArgUrl("/GetDetails", str));
    }

    public static void sendSwpFrequencyRequest(Context context, String str, Boolean bool) {
        // bool is unboxed, so a null Boolean throws NullPointerException.
        new ServiceCallTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_frequency_result", bool.booleanValue()).runTask(AppUtils.buildArgUrl("/AdminDetails", str));
    }

    public static void sendSwpInstallmentCountRequest(Context context, String str) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_installment_count_result").runTask(AppUtils.buildArgUrl("/GetDetails", str));
    }

    /**
     * Unlike the other helpers, this one runs through executeParallel and also hands the spinner
     * to the task. A null bool throws when unboxed.
     */
    public static void sendSwpSchemeAvlRequest(Context context, String str, Spinner spinner, Boolean bool) {
        new SchemeAvlDetailsTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_scheme_avl_details_result", spinner, bool.booleanValue()).executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", str));
    }

    public static void sendSystematicPurchaseUploadRequest(Context context, String str, String str2) {
        new SystematicTransactionTask(context, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "systematic_purchase_upload_data_result", str2).startTask(AppUtils.buildVersionUrl("/UploadTrxn", str));
    }

    public static void sendTermsAndConditionRequest(Context context, String str) {
        new MandateInfoTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION", "terms_and_condition_result").startTask(AppUtils.buildVersionUrl("/AdminDetails", str));
    }

    /**
     * str is passed to startTask as given. No URL builder is applied.
     */
    public static void sendUploadDataRequest(Context context, String str) {
        new UploadTrxnTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "upload_data_result").startTask(str);
    }

    /**
     * Here the operation name comes first: "GET_LOG#$#<userId>#$#<sessionId>#$#<str2>".
     */
    public static void sendUserLogStatusRequest(Context context, String str, String str2) {
        new ServiceCallTask(context, str, "user_log_status_result").runTask(AppUtils.buildVersionUrl("/AdminDetails", "GET_LOG#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + str2));
    }
}
