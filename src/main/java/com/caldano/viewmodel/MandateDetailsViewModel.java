/*
 * Loads one mandate's details for a given URN as soon as the view model is built, and publishes
 * the server response through LiveData. The constructor calls fetchDetails, which joins the
 * request fields with "#$#", wraps them with AppUtils.buildSoapJson for "/AdminDetails" and sends
 * them through MandateApi. The receiver records the status, keeps the server message on failure
 * and posts the response in both cases. showStatusDialog later reads the recorded status and
 * message to choose which dialog to show. The nested factory carries the constructor arguments
 * into the view model.
 */
package com.caldano.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.api.MandateApi;
import com.example.emandatelib.model.RegisterMandateDetailsResponse;
import com.caldano.CamsApplication;
import com.caldano.callbacks2.OnRefreshListener;
import com.caldano.utils.AppUtils;
import com.caldano.utils.TransactionConstants;
import app.receiver.MandateReceiver;

public final class MandateDetailsViewModel extends AndroidViewModel {

    private Activity activity;
    /**
     * Starts at "0", so if a dialog is shown before the reply arrives, it takes the generic info
     * branch.
     */
    private String statusCode = "0";
    private String statusMessage;
    private String urn;
    private MutableLiveData<RegisterMandateDetailsResponse> detailsData;
    /**
     * The view model never calls this itself; requestPermission only forwards to it.
     */
    private OnRefreshListener permissionChecker;

    public MandateDetailsViewModel(Application application, Activity activity,
                                   String urn, OnRefreshListener permissionChecker) {
        super(application);
        this.activity = activity;
        this.urn = urn;
        this.permissionChecker = permissionChecker;
        this.detailsData = new MutableLiveData<>();
        // The request runs at construction, so observers of observeDetails get the result without
        // any further call.
        fetchDetails();
    }

    private void fetchDetails() {
        // Fields go in a fixed order, separated by "#$#": command, user id, session id, then the
        // URN.
        String request = "GET_OTM_URN_DETAILS#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                "#$#" + urn;
        MandateApi mandateApi = new MandateApi();
        String input = AppUtils.buildSoapJson(request, "/AdminDetails");
        mandateApi.registerMandate(input, new MandateReceiver() {
            @Override
            public void onReceive(String status, String message,
                                  RegisterMandateDetailsResponse detailsResponse) {
                // The status is stored before the branch so that showStatusDialog sees the latest
                // status even when the request fails.
                statusCode = status;
                if (TextUtils.equals(status, "1")) {
                    detailsData.setValue(detailsResponse);
                } else {
                    statusMessage = message;
                    // The response is posted on failure as well, so observers must check the
                    // status rather than assume a value means success. LiveData.setValue also
                    // requires this callback to arrive on the main thread.
                    detailsData.setValue(detailsResponse);
                }
            }
        });
    }

    public final LiveData<RegisterMandateDetailsResponse> observeDetails() {
        return detailsData;
    }

    public final void requestPermission() {
        permissionChecker.onRefresh();
    }

    public final void showStatusDialog() {
        // An empty message, or the "COMMON_MESSAGE" placeholder, is replaced with the generic text
        // before it is used.
        if (AppUtils.isEmpty(statusMessage) ||
                TextUtils.equals(statusMessage, "COMMON_MESSAGE")) {
            statusMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
        // Only status "8" or "9" leads to the login dialog with the stored message; every other
        // code, including "0", "1" and "Error", shows the generic info dialog. For example, status
        // "9" with message "COMMON_MESSAGE" shows the login dialog with the generic text.
        if (TextUtils.equals(statusCode, "Error") ||
                (!TextUtils.equals(statusCode, "8") &&
                        !TextUtils.equals(statusCode, "9"))) {
            AppUtils.showInfoDialog(activity, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        } else {
            AppUtils.showLoginDialog(activity, statusMessage);
        }
    }

    /**
     * A custom factory is needed because NewInstanceFactory can only call a no-argument
     * constructor. create ignores the requested class and always builds a MandateDetailsViewModel
     * from the stored arguments, so it must only be asked for that type.
     */
    public static final class MandateDetailsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final Activity activity;
        private final String urn;
        private final OnRefreshListener permissionChecker;

        public MandateDetailsViewModelFactory(Application application, Activity activity,
                                              String urn, OnRefreshListener permissionChecker) {
            super();
            this.application = application;
            this.activity = activity;
            this.urn = urn;
            this.permissionChecker = permissionChecker;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MandateDetailsViewModel(application, activity, urn, permissionChecker);
        }
    }
}
