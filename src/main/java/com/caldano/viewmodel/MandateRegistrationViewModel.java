/*
 * Backs the mandate registration screens. It loads the investor's PAN list at construction and a
 * mandate summary on demand, publishing each through its own LiveData. Both loads build a
 * "#$#"-joined request, wrap it with AppUtils.buildSoapJson for "/AdminDetails" and send it
 * through MandateApi. Their receivers write the shared statusCode and message fields, which
 * showStatusDialog reads to pick a dialog. The navigation methods open CommonActivity with a
 * fragment name and mandate id, using the stored Activity. That Activity must therefore be current
 * when they run, which setActivity allows.
 */
package com.caldano.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.api.MandateApi;
import com.FenroTro.R;
import com.example.emandatelib.model.RegisterSummaryResponse;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.model.RegisterMandateListModel;
import com.caldano.model.RegisterMandatePANDetModel;
import com.caldano.utils.AppUtils;
import com.caldano.utils.TransactionConstants;
import app.receiver.MandateSummaryListReceiver;
import app.receiver.StringListReceiver;

import java.util.ArrayList;

public final class MandateRegistrationViewModel extends AndroidViewModel {

    private Activity activity;
    private MutableLiveData<RegisterMandatePANDetModel> panData;
    /**
     * Null until the first reply arrives. After that it holds whatever the most recently answered
     * request stored, whether that was loadPanList or loadMandateSummary.
     */
    private String statusCode;
    /**
     * Holds the message from the latest failed request. A later success does not clear it.
     */
    private String message;
    private MutableLiveData<RegisterMandateListModel> summaryData;

    public MandateRegistrationViewModel(Application application, Activity activity) {
        super(application);
        this.activity = activity;
        this.summaryData = new MutableLiveData<>();
        this.panData = new MutableLiveData<>();
        // Only the PAN list is requested at construction; the summary waits for an explicit call
        // to loadMandateSummary.
        loadPanList();
    }

    /**
     * View models outlive configuration changes, so a recreated Activity has to be set here.
     * Otherwise dialogs and navigation would use the old instance.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final LiveData<RegisterMandatePANDetModel> getPanLiveData() {
        return panData;
    }

    public final LiveData<RegisterMandateListModel> getSummaryLiveData() {
        return summaryData;
    }

    public final void loadPanList() {
        String request = "GET_OTM_PAN#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId();
        MandateApi mandateApi = new MandateApi();
        String input = AppUtils.buildSoapJson(request, "/AdminDetails");
        mandateApi.registerOtmPanDetails(input, new StringListReceiver() {
            @Override
            public void onReceive(String status, String message, String statusCode,
                                  ArrayList<String> panList) {
                // This receiver delivers statusCode as an argument separate from status, and it is
                // that statusCode argument that gets stored.
                MandateRegistrationViewModel.this.statusCode = statusCode;
                if (TextUtils.equals(status, "1")) {
                    RegisterMandatePANDetModel panDetModel = new RegisterMandatePANDetModel(statusCode,
                            panList);
                    panData.setValue(panDetModel);
                } else {
                    MandateRegistrationViewModel.this.message = message;
                    // On failure, observers still receive a model, carrying an empty PAN list
                    // rather than null.
                    panData.setValue(new RegisterMandatePANDetModel(statusCode, new ArrayList<String>()));
                }
            }
        });
    }

    /**
     * The PAN argument is optional. When AppUtils.isEmpty reports it empty, the request carries
     * only the command, user id and session id.
     */
    public final void loadMandateSummary(String pan) {
        String request = "GET_OTM_DATA#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId();
        if (!AppUtils.isEmpty(pan)) {
            // The "%20" field is sent ahead of the PAN. For example, PAN "ABC" with user "u" and
            // session "s" gives "GET_OTM_DATA#$#u#$#s#$#%20#$#ABC".
            request = request + "#$#%20#$#" + pan;
        }
        MandateApi mandateApi = new MandateApi();
        String input = AppUtils.buildSoapJson(request, "/AdminDetails");
        mandateApi.registerMandateSummary(input, new MandateSummaryListReceiver() {
            @Override
            public void onReceive(String status, String statusCode, String message,
                                  ArrayList<RegisterSummaryResponse> registerSummaryList) {
                // This receiver's arguments come in the order status, statusCode, message. Here
                // the field takes status, whereas loadPanList stores its statusCode argument.
                MandateRegistrationViewModel.this.statusCode = status;
                if (TextUtils.equals(status, "1")) {
                    RegisterMandateListModel summaryModel = new RegisterMandateListModel(statusCode,
                            registerSummaryList);
                    // The model receives the statusCode argument, not status.
                    summaryData.setValue(summaryModel);
                } else {
                    MandateRegistrationViewModel.this.message = message;
                    // Failure publishes an empty code with an empty list, so observers never
                    // receive a null list.
                    summaryData.setValue(new RegisterMandateListModel("", new ArrayList<RegisterSummaryResponse>()));
                }
            }
        });
    }

    public final void openDocumentUpload(String mandateId) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", "register_mandate_doc_upload_fragment");
        bundle.putString("mandate_id", mandateId);
        Intent intent = new Intent(activity, CommonActivity.class);
        intent.putExtras(bundle);
        // Request code 800 is the value the calling Activity's onActivityResult will see for the
        // upload screen's result.
        activity.startActivityForResult(intent, 800);
        // This is called right after the start so that the slide-in animation applies to this
        // transition.
        activity.overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
    }

    public final void openMandateDetails(String mandateId) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", "register_mandate_list_details_fragment");
        bundle.putString("mandate_id", mandateId);
        // Opened without expecting a result, unlike the document upload screen.
        activity.startActivity(new Intent(activity, CommonActivity.class).putExtras(bundle));
        activity.overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
    }

    public final void openMandateTracker(String mandateId) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", "register_mandate_tracker_fragment");
        bundle.putString("mandate_id", mandateId);
        activity.startActivity(new Intent(activity, CommonActivity.class).putExtras(bundle));
        activity.overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
    }

    public final void showStatusDialog() {
        if (AppUtils.isEmpty(message) ||
                TextUtils.equals(message, "COMMON_MESSAGE")) {
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
        // Only status "8" or "9" shows the login dialog with the stored message; any other value,
        // including null, "1" and "Error", shows the generic info dialog. For example, status "8"
        // with an empty message shows the login dialog with the generic text.
        if (TextUtils.equals(statusCode, "Error") ||
                (!TextUtils.equals(statusCode, "8") &&
                        !TextUtils.equals(statusCode, "9"))) {
            AppUtils.showInfoDialog(activity, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        } else {
            AppUtils.showLoginDialog(activity, message);
        }
    }

    /**
     * A custom factory is needed because NewInstanceFactory cannot pass constructor arguments.
     * create ignores the requested class and always returns a MandateRegistrationViewModel.
     */
    public static final class MandateRegistrationViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final Activity activity;

        public MandateRegistrationViewModelFactory(Application application, Activity activity) {
            super();
            this.application = application;
            this.activity = activity;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MandateRegistrationViewModel(application, activity);
        }
    }
}
