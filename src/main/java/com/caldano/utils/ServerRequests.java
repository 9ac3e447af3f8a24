/*
 * Each static method packs its arguments into one request string whose fields are joined by the
 * "#$#" separator, then hands it to a background task, or to RequestDispatcher, with a callback
 * name and a result key. Most payloads begin with the session user id and request token from
 * CamsApplication. Unused slots hold "%20", the URL-encoded space, so each value's position is
 * fixed by the number of separators before it. AppUtils.buildArgUrl wraps the string for
 * /GetDetails and AppUtils.buildVersionUrl wraps it for /AdminDetails. Which fields appear, and in
 * what order, depends on the indicator or product type passed in.
 */
package com.caldano.utils;

import android.content.Context;
import android.text.TextUtils;

import com.caldano.CamsApplication;
import com.caldano.tasks.FatcaStatusTask;
import com.caldano.tasks.FatcaStatusTask2;
import com.caldano.tasks.ServiceCallTask;

/**
 * Builds "#$#"-delimited request payloads and dispatches them to the server.
 */
public class ServerRequests {

    /**
     * Validates an RIA code. riaCode must be non-null because it is upper-cased before sending, so
     * "abc12" goes out as "ABC12". The operation name sits in the fourth segment, after the
     * session user id, the token and the target user id.
     */
    public static void requestRiaValidation(Context ctx, String callbackName, String userId, String riaCode)
    {

        String payLoad = CamsApplication.getUserId()
                + "#$#"
                + CamsApplication.getRequestToken()
                + "#$#"
                + userId
                + "#$#"
                + "RIA_CODE_VALIDATION"
                + "#$#"
                + AppUtils.blankInputs(5)
                + "#$#"
                + riaCode.toUpperCase();

        // The result is delivered to the named callback under the key "ria_validation_result".
        ServiceCallTask task = new ServiceCallTask(ctx,callbackName,"ria_validation_result",false);
        task.runTask(AppUtils.buildArgUrl("/GetDetails",payLoad));
    }

    /**
     * Here the operation name leads. It is followed by the credentials, the user id, four blanks,
     * the folio PAN list, four more blanks and the folio array index: fourteen segments in all.
     */
    public static void requestPanValidation(Context ctx,String callbackName,String userId,String folioArrayIndex,String folioPanList,Boolean showProgress) {

        String folioPanValidationStr =  "VALIDATE_FOLIO_PAN"
                + "#$#"
                + CamsApplication.getUserId()
                + "#$#"
                + CamsApplication.getRequestToken()
                + "#$#"
                + userId
                + "#$#" + "%20"
                + "#$#" + "%20"
                + "#$#" + "%20"
                + "#$#" + "%20"
                + "#$#" + folioPanList
                + "#$#" + "%20"
                + "#$#" + "%20"
                + "#$#" + "%20"
                + "#$#" + "%20"
                + "#$#" + folioArrayIndex;

        // showProgress is passed through to the task, and this request goes to /AdminDetails
        // through the versioned URL builder.
        FatcaStatusTask2 task = new FatcaStatusTask2(ctx,callbackName,"validate_pan_result",showProgress);
        task.executeTask(AppUtils.buildVersionUrl("/AdminDetails",folioPanValidationStr));
    }

    /**
     * Builds a CHECK_FATCA_STATUS request whose layout depends on FPPIndicator. Every branch
     * produces thirteen segments, so the indicator always lands in segment thirteen, before any
     * customer category.
     */
    public static void requestFatcaCheck(Context ctx, String callbackName, String FPPIndicator, String userId, String fldName,String fld1,String fld2,String fld3,String fld4,String custCat,Boolean showProgress)
    {


        String payLoad = "";

        // FPP and NFO_FPP send fldName and fld1 to fld3, followed by four blanks and the
        // indicator.
        if(TextUtils.equals(FPPIndicator,"FPP") || TextUtils.equals(FPPIndicator,"NFO_FPP"))
        {
            payLoad = CamsApplication.getUserId()
                    + "#$#" + CamsApplication.getRequestToken()
                    + "#$#" + AppUtils.orEncodedBlank(userId)
                    + "#$#" + "CHECK_FATCA_STATUS"
                    + "#$#" + AppUtils.orEncodedBlank(fldName)
                    + "#$#" + AppUtils.orEncodedBlank(fld1)
                    + "#$#" + AppUtils.orEncodedBlank(fld2)
                    + "#$#" + AppUtils.orEncodedBlank(fld3)
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + FPPIndicator;


        } else if(TextUtils.equals(FPPIndicator,"FP") || TextUtils.equals(FPPIndicator,"NFO_FP") || TextUtils.equals(FPPIndicator,"DIGI_FP")) {
            // The FP, NFO_FP and DIGI_FP indicators build the same layout as the FPP branch.
            payLoad = CamsApplication.getUserId()
                    + "#$#" + CamsApplication.getRequestToken()
                    + "#$#" + AppUtils.orEncodedBlank(userId)
                    + "#$#" + "CHECK_FATCA_STATUS"
                    + "#$#" + AppUtils.orEncodedBlank(fldName)
                    + "#$#" + AppUtils.orEncodedBlank(fld1)
                    + "#$#" + AppUtils.orEncodedBlank(fld2)
                    + "#$#" + AppUtils.orEncodedBlank(fld3)
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + FPPIndicator;

        } else {
            // Any other indicator, null included, sends only fld4 followed by seven blanks. For
            // "P" this gives user id, token, userId, CHECK_FATCA_STATUS, fld4, seven "%20" and
            // "P".
            payLoad = CamsApplication.getUserId()
                    + "#$#"
                    + CamsApplication.getRequestToken()
                    + "#$#"
                    + AppUtils.orEncodedBlank(userId)
                    + "#$#"
                    + "CHECK_FATCA_STATUS"
                    + "#$#"
                    + AppUtils.orEncodedBlank(fld4)
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#" + "%20"
                    + "#$#"
                    + FPPIndicator;
        }

        // P, R, IR and S all take the last branch above, so their payload carries fld4 plus
        // custCat as a fourteenth segment.
        if(TextUtils.equals(FPPIndicator,"P") || TextUtils.equals(FPPIndicator,"R") || TextUtils.equals(FPPIndicator,"IR") || TextUtils.equals(FPPIndicator,"S"))
        {
            payLoad += "#$#" + custCat;
        }

        FatcaStatusTask task = new FatcaStatusTask(ctx,callbackName,"fatca_chk_result",showProgress);
        task.executeTask(AppUtils.buildArgUrl("/GetDetails",payLoad));
    }


    /**
     * Requests an exit-load calculation, and the result comes back under the caller's resultKey.
     * The base payload has thirteen segments, with three blanks between the unit count and the
     * option code.
     */
    public static void requestExitLoadCalc(Context ctx, String callbackName, String resultKey, String folioNo, String totAmount, String totUnits, String schemeId, String optionCode, String networth, String prodType, String folioNoForSwitchIn)
    {
        String payLoad =  CamsApplication.getUserId()
                + "#$#"
                + CamsApplication.getRequestToken()
                + "#$#"
                + AppUtils.orEncodedBlank(folioNo)
                + "#$#"
                + "EXIT_LOAD_CALC"
                + "#$#"
                + AppUtils.orEncodedBlank(totAmount)
                + "#$#"
                + AppUtils.orEncodedBlank(totUnits)
                + "#$#" + "%20"
                + "#$#" + "%20"
                + "#$#" + "%20"
                + "#$#" + AppUtils.orEncodedBlank(optionCode)
                + "#$#" + AppUtils.orEncodedBlank(schemeId)
                + "#$#" + AppUtils.orEncodedBlank(networth)
                + "#$#" + AppUtils.orEncodedBlank(prodType);

        // Product types S and R append the switch-in folio as a fourteenth segment. Other types
        // stop after prodType.
        if(TextUtils.equals(prodType,"S") || TextUtils.equals(prodType,"R"))
        {
            payLoad += "#$#" + AppUtils.orEncodedBlank(folioNoForSwitchIn);
        }

        // This constructor takes no progress flag, unlike the validation calls.
        ServiceCallTask task = new ServiceCallTask(ctx,callbackName,resultKey);
        task.runTask(AppUtils.buildArgUrl("/GetDetails",payLoad));
    }


    /**
     * Builds the Aadhaar check with the operation name first. Two blank inputs sit between gender
     * and the first address line, and phone1 fills two consecutive positions.
     */
    public static void requestAadhaarValidation(Context ctx, String callbackName, String uid, String name, String dob, String gender, String add1, String add2, String add3, String city, String state, String pin, String phone1, String email, String bankName, String accountNo, String ifsc, String nominee)
    {
        String payLoad =  ("GET_AADHAAR_VALIDATE")
                + "#$#"
                + CamsApplication.getUserId()
                + "#$#"
                + CamsApplication.getRequestToken()
                + "#$#"
                + AppUtils.orEncodedBlank(uid)
                + "#$#"
                + AppUtils.orEncodedBlank(name)
                + "#$#"
                + AppUtils.orEncodedBlank(dob)
                + "#$#"
                + AppUtils.orEncodedBlank(gender)
                + "#$#"
                + AppUtils.blankInputs(2)
                + "#$#"
                + AppUtils.orEncodedBlank(add1)
                + "#$#"
                + AppUtils.orEncodedBlank(add2)
                + "#$#"
                + AppUtils.orEncodedBlank(add3)
                + "#$#"
                + AppUtils.orEncodedBlank(city)
                + "#$#"
                + AppUtils.orEncodedBlank(state)
                + "#$#"
                + AppUtils.orEncodedBlank(pin)
                + "#$#"
                + AppUtils.orEncodedBlank(phone1)
                + "#$#"
                + AppUtils.orEncodedBlank(phone1)
                + "#$#"
                + AppUtils.orEncodedBlank(email)
                + "#$#"
                + AppUtils.orEncodedBlank(bankName)
                + "#$#"
                + AppUtils.orEncodedBlank(accountNo)
                + "#$#"
                + AppUtils.orEncodedBlank(ifsc)
                + "#$#"
                + AppUtils.orEncodedBlank(nominee);


        // Sent through RequestDispatcher rather than a task built here.
        RequestDispatcher.sendAadhaarSeedingRequest(ctx,callbackName,payLoad);
    }

    /**
     * Runs a GET_CODE_VALIDATION request. FPP and NFO_FPP authenticate with the FPP request token
     * instead of the regular one, and fld1 is placed before fldName.
     */
    public static void requestFieldValidation(Context ctx, String callbackName, String FPPIndicator, String userId, String fldName,String fld1,String fld2,String fld3,boolean isRetail)
    {

        String payLoad = "GET_CODE_VALIDATION"
                + "#$#"
                + ((TextUtils.equals(FPPIndicator,"FPP") || TextUtils.equals(FPPIndicator,"NFO_FPP")) ? (CamsApplication.getUserId() + "#$#" + CamsApplication.getFppRequestToken()) : (CamsApplication.getUserId() + "#$#" + CamsApplication.getRequestToken()))
                + "#$#"
                + AppUtils.orEncodedBlank(userId)
                + "#$#"
                + AppUtils.orEncodedBlank(fld1)
                + "#$#"
                + AppUtils.orEncodedBlank(fldName);

        // P and S end with fld3 after ten blank inputs. Every other indicator puts a literal "N"
        // in that same final slot, so both layouts have the same segment count.
        if(TextUtils.equals(FPPIndicator,"P") || TextUtils.equals(FPPIndicator,"S"))
        {
            payLoad += "#$#"
                    + AppUtils.orEncodedBlank(fld2)
                    + "#$#"
                    + AppUtils.blankInputs(10)
                    + "#$#"
                    + AppUtils.orEncodedBlank(fld3);
        } else {
            payLoad += "#$#"
                    + AppUtils.orEncodedBlank(fld2)
                    + "#$#"
                    + AppUtils.blankInputs(10)
                    + "#$#" + "N";
        }

        // The result key is "field_validation_result", and the request goes to /AdminDetails
        // through the versioned URL builder.
        ServiceCallTask task = new ServiceCallTask(ctx,callbackName,"field_validation_result",false);
        task.runTask(AppUtils.buildVersionUrl("/AdminDetails",payLoad));


    }
}
