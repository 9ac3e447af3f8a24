/*
 * Exposes one entry point per mandate request. Each method checks that its request string and
 * receiver are non-null, builds a fresh task around the receiver, starts it and returns at once.
 * The class keeps no state, so one instance can serve any number of calls. Results reach the
 * caller only through the receiver passed in. For the two tasks whose code is shown, the request
 * runs on AsyncTask's thread pool and the receiver is called from onPostExecute on the main
 * thread. Tasks are started through differently named methods (start, executeOnPool, startTask,
 * performTask), each belonging to its own task class.
 */
package app.api;

import app.receiver.MandateAuthListReceiver;
import app.receiver.MandateDetailListReceiver;
import app.receiver.MandateHistoryListReceiver;
import app.receiver.MandateInfoReceiver;
import app.receiver.MandateItemListReceiver;
import app.receiver.MandateListReceiver;
import app.receiver.MandateReceiver;
import app.receiver.MandateSingleReceiver;
import app.receiver.MandateStatusListReceiver;
import app.receiver.MandateSummaryListReceiver;
import app.receiver.PreFillSummaryListReceiver;
import app.receiver.RegMandateTrackerStatusReceiver;
import app.receiver.StatusReceiver;
import app.receiver.StringListReceiver;
import app.task.AccountTypeTask;
import app.task.BankSummaryTask;
import app.task.BankValidationTask;
import app.task.IfscSummaryTask;
import app.task.ImageUploadTask;
import app.task.MandateDetailTask;
import app.task.MandateMobileTask;
import app.task.MandateStatusTask;
import app.task.MandateSummaryTask;
import app.task.MandateTermsTask;
import app.task.OtmSummaryTask;
import app.task.RegMandatePanTask;
import app.task.RegMandateTrackerTask;
import app.task.SelectPreFillSummaryTask;

import kotlin.jvm.internal.Intrinsics;

public final class MandateApi {

    // 0. Image Upload API
    public final void uploadImage(String imageUploadParams, StatusReceiver imageUploadReceiver) {
        // Kotlin's null check throws before any task exists. The second argument is only the label
        // shown in the exception message, which is why it reads "input" rather than the Java
        // parameter name.
        Intrinsics.checkNotNullParameter(imageUploadParams, "input");
        Intrinsics.checkNotNullParameter(imageUploadReceiver, "imageUploadReceiver");
        // Here the request string goes to the constructor and start() takes no argument; every
        // other method passes the request when it starts the task.
        new ImageUploadTask(imageUploadParams, imageUploadReceiver).start();
    }

    // 1. Register Mandate API
    public final void registerMandate(String registerMandateCriteriaParams, MandateReceiver regMandateDetailsReceiver) {
        Intrinsics.checkNotNullParameter(registerMandateCriteriaParams, "input");
        Intrinsics.checkNotNullParameter(regMandateDetailsReceiver, "regMandateDetailsReceiver");
        // Nothing is returned, so the receiver handed to the constructor is the only way the
        // caller learns the outcome.
        new MandateDetailTask(regMandateDetailsReceiver).start(registerMandateCriteriaParams);
    }

    // 2. Register Mandate Mobile API
    public final void registerMandateMobile(String registerMandateMobileParams, MandateListReceiver regMandateMobileReceiver) {
        Intrinsics.checkNotNullParameter(registerMandateMobileParams, "input");
        Intrinsics.checkNotNullParameter(regMandateMobileReceiver, "regMandateMobileResultReceiver");
        // The receiver label in the check above differs from the parameter name, so a null
        // receiver is reported as regMandateMobileResultReceiver.
        new MandateMobileTask(regMandateMobileReceiver).executeOnPool(registerMandateMobileParams);
    }

    // 3. Register Mandate PAN API
    public final void registerMandatePan(String registerMandatePanParams, MandateInfoReceiver regMandatePanReceiver) {
        Intrinsics.checkNotNullParameter(registerMandatePanParams, "input");
        Intrinsics.checkNotNullParameter(regMandatePanReceiver, "regMandatePANResultReceiver");
        // RegMandatePanTask is an AsyncTask, which may run only once per instance, so a new one is
        // built on every call. startTask submits it to THREAD_POOL_EXECUTOR, so several PAN
        // requests can be in flight at once and their receivers may be called in any order.
        new RegMandatePanTask(regMandatePanReceiver).startTask(registerMandatePanParams);
    }

    // 4. Register Mandate Summary List API
    public final void registerMandateSummary(String registerMandateSummaryParams, MandateSummaryListReceiver regMandateSummaryReceiver) {
        Intrinsics.checkNotNullParameter(registerMandateSummaryParams, "input");
        Intrinsics.checkNotNullParameter(regMandateSummaryReceiver, "regMandateSummaryListReceiver");
        // The task is created and started inline and never stored, so this class keeps no handle
        // with which to cancel it or wait for it.
        new MandateSummaryTask(regMandateSummaryReceiver).performTask(registerMandateSummaryParams);
    }

    // 5. Register Mandate Terms and Conditions API
    public final void registerMandateTermsAndConditions(String registerMandateTermsAndCondParams, MandateSingleReceiver regMandateTermAndCondReceiver) {
        Intrinsics.checkNotNullParameter(registerMandateTermsAndCondParams, "input");
        Intrinsics.checkNotNullParameter(regMandateTermAndCondReceiver, "regMandateTermsandCondtionStatusReceiver");
        new MandateTermsTask(regMandateTermAndCondReceiver).start(registerMandateTermsAndCondParams);
    }

    // 6. Select Pre-Fill Summary List API
    public final void selectPreFillSummary(String selectPreFillSummaryListParams, PreFillSummaryListReceiver selectPreFillSummaryListReceiver) {
        Intrinsics.checkNotNullParameter(selectPreFillSummaryListParams, "input");
        Intrinsics.checkNotNullParameter(selectPreFillSummaryListReceiver, "selectPreFillSummaryReceiver");
        // This follows the same pattern as the PAN call: a fresh AsyncTask runs on the thread
        // pool. Its receiver gets the status, the message and the parsed list, and that list may
        // hold items even when the status is not success.
        new SelectPreFillSummaryTask(selectPreFillSummaryListReceiver).startTask(selectPreFillSummaryListParams);
    }

    // 7. Select Bank Name List API
    public final void selectBankName(String selectBankNameListParams, MandateDetailListReceiver selectBankNameReceiver) {
        Intrinsics.checkNotNullParameter(selectBankNameListParams, "input");
        Intrinsics.checkNotNullParameter(selectBankNameReceiver, "selectBankNameSummaryReceiver");
        new BankSummaryTask(selectBankNameReceiver).executeOnPool(selectBankNameListParams);
    }

    // 8. Select IFSC Code List API
    public final void selectIfscCode(String selectIFSCCodeListParams, MandateAuthListReceiver selectIFSCodeReceiver) {
        Intrinsics.checkNotNullParameter(selectIFSCCodeListParams, "input");
        Intrinsics.checkNotNullParameter(selectIFSCodeReceiver, "selectIfscCodeSummaryReceiver");
        new IfscSummaryTask(selectIFSCodeReceiver).executeOnPool(selectIFSCCodeListParams);
    }

    // 9. Select Account Type List API
    public final void selectAccountType(String selectAccountTypeListParams, MandateHistoryListReceiver selectAccTypeReceiver) {
        Intrinsics.checkNotNullParameter(selectAccountTypeListParams, "input");
        Intrinsics.checkNotNullParameter(selectAccTypeReceiver, "selectAccTypeSummaryReceiver");
        new AccountTypeTask(selectAccTypeReceiver).start(selectAccountTypeListParams);
    }

    // 10. Register OTM Add Bank Validation API
    public final void validateOtmAddBank(String registerOTMAddBankValidationParams, MandateItemListReceiver regOTMAddBankValidationReceiver) {
        Intrinsics.checkNotNullParameter(registerOTMAddBankValidationParams, "input");
        Intrinsics.checkNotNullParameter(regOTMAddBankValidationReceiver, "selectAddBankValidationSummaryReceiver");
        // Each method pairs its receiver with one task class; the receiver type passed must be the
        // one that task's constructor accepts.
        new BankValidationTask(regOTMAddBankValidationReceiver).start(registerOTMAddBankValidationParams);
    }

    // 11. Register OTM PAN Details API
    public final void registerOtmPanDetails(String registerOTMPanDetailsParams, StringListReceiver registerOTMPanDetailsReceiver) {
        Intrinsics.checkNotNullParameter(registerOTMPanDetailsParams, "input");
        Intrinsics.checkNotNullParameter(registerOTMPanDetailsReceiver, "registerOTMPanDetailsReceiver");
        new MandateStatusTask(registerOTMPanDetailsReceiver).start(registerOTMPanDetailsParams);
    }

    // 12. Select OTM Summary List API
    public final void selectOtmSummary(String selectOTMSummaryListParams, MandateStatusListReceiver selectOTMSummaryListReceiver) {
        Intrinsics.checkNotNullParameter(selectOTMSummaryListParams, "input");
        Intrinsics.checkNotNullParameter(selectOTMSummaryListReceiver, "selectOtmSmmaryReceiver");
        new OtmSummaryTask(selectOTMSummaryListReceiver).executeOnPool(selectOTMSummaryListParams);
    }

    // 13. Track Mandate API
    public final void trackMandate(String trackMandateParams, RegMandateTrackerStatusReceiver trackRegMandateReceiver) {
        Intrinsics.checkNotNullParameter(trackMandateParams, "input");
        Intrinsics.checkNotNullParameter(trackRegMandateReceiver, "regMandateTrackerStatusReceiver");
        // Runs on the shared pool like the PAN and pre-fill calls, so the same rule applies: one new task
        // per call, with the result only through the receiver.
        new RegMandateTrackerTask(trackRegMandateReceiver).performTask(trackMandateParams);
    }
}
