/*
 * Fetches one mandate's details for a URN at construction and turns a successful response into an
 * ordered list of label/value rows for display. The constructor calls fetchMandateDetails, which
 * sends a "#$#"-joined request through MandateApi. The receiver records the status and publishes a
 * RegisterMandateListDetailModel on success or failure. On failure it also keeps the server
 * message, which showStatusDialog later uses. Unlike the other mandate view models, this one shows
 * the server message itself in the info dialog for codes other than "Error", "8" and "9".
 */
package com.caldano.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.api.MandateApi;
import com.example.emandatelib.model.RegisterMandateDetailsResponse;
import com.caldano.CamsApplication;
import com.caldano.model.CommonMandate;
import com.caldano.model.RegisterMandateListDetailModel;
import com.caldano.utils.AppUtils;
import com.caldano.utils.TransactionConstants;
import app.receiver.MandateReceiver;

import java.util.ArrayList;

public final class MandateSummaryViewModel extends AndroidViewModel {

    private Activity activity;
    private String message;
    /**
     * Starts at "0", so a dialog shown before the reply arrives goes to the plain info-dialog
     * branch.
     */
    private String statusCode = "0";
    private String urn;
    private MutableLiveData<RegisterMandateListDetailModel> mandateDetailsData;

    public MandateSummaryViewModel(Application application, Activity activity,
                                   String urn) {
        super(application);
        this.activity = activity;
        this.urn = urn;
        this.mandateDetailsData = new MutableLiveData<>();
        // Starts the request immediately, so observers need no extra call to receive the details.
        fetchMandateDetails();
    }

    /**
     * Fetches the mandate details for the current URN from the server.
     */
    private void fetchMandateDetails() {
        // Fields go in the order command, user id, session id, URN, separated by "#$#".
        String request = "GET_OTM_URN_DETAILS#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                + "#$#" + urn;

        MandateApi mandateApi = new MandateApi();
        String input = AppUtils.buildSoapJson(request, "/AdminDetails");

        mandateApi.registerMandate(input, new MandateReceiver() {
            @Override
            public void onReceive(String status, String message,
                                  RegisterMandateDetailsResponse detailsResponse) {
                // Stored before the branch so that showStatusDialog reflects the latest reply,
                // successful or not.
                statusCode = status;
                if (TextUtils.equals(status, "1")) {
                    // Each row pairs a display label with a value; the insertion order of these
                    // sixteen rows is the order in which they are shown.
                    ArrayList<CommonMandate> mandateDetails = new ArrayList<>();
                    // On status "1" the response is read directly, so the receiver must supply it
                    // whenever the status is "1".
                    mandateDetails.add(new CommonMandate("Mandate Id", detailsResponse.getMandateId()));
                    mandateDetails.add(new CommonMandate("Investor PAN", detailsResponse.getPan()));
                    mandateDetails.add(new CommonMandate("Investor Name", detailsResponse.getInvestorName()));
                    mandateDetails.add(new CommonMandate("CAMS OTM No.", detailsResponse.getCamsOtmNO()));
                    mandateDetails.add(new CommonMandate("Mobile No", detailsResponse.getMobileNo()));
                    mandateDetails.add(new CommonMandate("Email Id", detailsResponse.getEmailId()));
                    mandateDetails.add(new CommonMandate("Bank Account No", detailsResponse.getAccNo()));
                    mandateDetails.add(new CommonMandate("Account Holder Name as per Bank",
                            detailsResponse.getAccHolderName()));
                    mandateDetails.add(new CommonMandate("Account Type",
                            detailsResponse.getAccType()));
                    mandateDetails.add(new CommonMandate("Bank",
                            detailsResponse.getBankName()));
                    mandateDetails.add(new CommonMandate("IFSC Code",
                            detailsResponse.getIfscCode()));
                    mandateDetails.add(new CommonMandate("Branch Name",
                            detailsResponse.getBranchName()));
                    // Amount and Status pass through AppUtils.formatAmount; the others are
                    // shown as received.
                    mandateDetails.add(new CommonMandate("Amount(Rs)",
                            AppUtils.formatAmount(detailsResponse.getMandateAmount())));
                    mandateDetails.add(new CommonMandate("Valid From",
                            detailsResponse.getStartDate()));
                    mandateDetails.add(new CommonMandate("Valid To",
                            detailsResponse.getEndDate()));
                    mandateDetails.add(new CommonMandate("Status",
                            AppUtils.formatAmount(detailsResponse.getFrequency())));
                    mandateDetailsData.setValue(new RegisterMandateListDetailModel(statusCode,
                            mandateDetails));
                } else {
                    MandateSummaryViewModel.this.message = message;
                    // A failure publishes a model whose list is null, not empty, so observers must
                    // check for null before reading rows.
                    mandateDetailsData.setValue(new RegisterMandateListDetailModel(statusCode, null));
                }
            }
        });
    }

    /**
     * Exposes the mutable type, so any holder of this reference can also post values.
     */
    public final MutableLiveData<RegisterMandateListDetailModel> getMandateDetailsLiveData() {
        return mandateDetailsData;
    }

    public final void showStatusDialog() {
        if (AppUtils.isEmpty(message) ||
                TextUtils.equals(message, "COMMON_MESSAGE")) {
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
        // The "Error" status always shows the generic text. Status "8" or "9" shows the login
        // dialog with the stored message. Any other code shows an info dialog with that message.
        // For example, status "0" with message "COMMON_MESSAGE" shows an info dialog containing
        // the generic text.
        if (TextUtils.equals(statusCode, "Error")) {
            AppUtils.showInfoDialog(activity, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        } else {
            if (TextUtils.equals(statusCode, "8") || TextUtils.equals(statusCode, "9")) {
                AppUtils.showLoginDialog(activity, message);
            } else {
                AppUtils.showInfoDialog(activity, message);
            }
        }
    }

    /**
     * Carries the URN into the view model, because NewInstanceFactory can only use a no-argument
     * constructor. create ignores the requested class and always builds this view model type.
     */
    public static final class MandateSummaryViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final Activity activity;
        private final String urn;

        public MandateSummaryViewModelFactory(Application application, Activity activity, String urn) {
            super();
            this.application = application;
            this.activity = activity;
            this.urn = urn;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MandateSummaryViewModel(application, activity, urn);
        }
    }
}
