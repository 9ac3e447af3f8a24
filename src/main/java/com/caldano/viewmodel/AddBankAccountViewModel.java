/*
 * Keeps the state of an add-bank-account form. Text watchers copy each field into one BankAccount
 * and set observable error strings, while network lookups fill in bank names, account types and,
 * from a nine-character MICR, the IFSC code and branch name. Bank name and account type requests
 * start in the constructor and publish through LiveData when the state is "1". Any other state
 * records the message and state and calls showError. submitAccount passes the collected account to
 * the listener supplied at construction.
 */
package com.caldano.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.FenroTro.R;
import com.example.emandatelib.model.SelectAccTypeSummaryResponse;
import com.example.emandatelib.model.SelectBankNameSummaryResponse;
import com.example.emandatelib.model.SelectIfscCodeSummaryResponse;
import com.caldano.CamsApplication;
import com.caldano.callbacks2.OnItemSelectedListener;
import com.caldano.model.BankAccount;
import com.caldano.model.SelectAccTypeListModel;
import com.caldano.model.SelectBankNameListModel;
import com.caldano.model.SelectIfscCodeListModel;
import com.caldano.utils.AppUtils;
import com.caldano.utils.TransactionConstants;

import app.api.MandateApi;
import app.receiver.MandateAuthListReceiver;
import app.receiver.MandateDetailListReceiver;
import app.receiver.MandateHistoryListReceiver;

import java.util.ArrayList;

public final class AddBankAccountViewModel extends AndroidViewModel {

    private final String actionFrom;
    private final OnItemSelectedListener listener;
    private final BankAccount account;
    private final ObservableField<String> accountType;
    private final ObservableField<String> accountNumberError;
    private final ObservableField<String> confirmAccountNumberError;
    private final ObservableField<String> micrError;
    private final ObservableField<String> ifscError;
    private final ObservableField<String> branchNameError;
    private ObservableField<String> ifscCode;
    private ObservableField<String> branchName;
    private ObservableField<String> holderNameError;
    /**
     * Holds the state from whichever lookup answered last; showError reads it together with
     * errorMessage to pick a dialog.
     */
    private String responseCode;
    private MutableLiveData<SelectBankNameListModel> bankNameResult;
    private MutableLiveData<SelectAccTypeListModel> accountTypeResult;
    private MutableLiveData<SelectIfscCodeListModel> ifscResult;
    private String errorMessage;
    /**
     * The activity is used for string resources, dialogs, the progress indicator and the input
     * method service, so it must still be alive when watchers and callbacks fire.
     */
    private Activity activity;
    private final String sourceScreen;

    public AddBankAccountViewModel(final String actionFrom, final OnItemSelectedListener listener, final Activity activity, Application application) {
        super(application);
        this.actionFrom = actionFrom;
        this.listener = listener;
        // The account starts from six empty strings and is then changed in place by the watchers
        // and the IFSC lookup.
        account = new BankAccount("", "", "", "", "", "");
        accountType = new ObservableField<>();
        accountNumberError = new ObservableField<>();
        confirmAccountNumberError = new ObservableField<>();
        micrError = new ObservableField<>();
        ifscError = new ObservableField<>();
        branchNameError = new ObservableField<>();
        ifscCode = new ObservableField<>();
        branchName = new ObservableField<>();
        holderNameError = new ObservableField<>();
        responseCode = "";
        this.activity = activity;
        // fetchBankNames reads sourceScreen, so it has to be assigned before the fetches below
        // start.
        sourceScreen = this.actionFrom;
        // Both lookups start at construction; their results arrive later through the LiveData
        // getters or an error dialog.
        fetchBankNames();
        fetchAccountTypes();
    }

    public final TextWatcher micrWatcher() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable currentMicr) {
                // The raw text is stored first, so the account stays current whatever the length
                // check decides.
                account.setMicr(String.valueOf(currentMicr));
                getMicrError().set("");
                // Empty text clears the error and starts nothing. Any length other than 9 shows
                // the invalid-MICR message: 8 characters fails, while 9 characters goes on to the
                // IFSC lookup.
                if (!AppUtils.isEmpty(String.valueOf(currentMicr)) && (String.valueOf(currentMicr).length() < 9 || String.valueOf(currentMicr).length() > 9)) {
                    getMicrError().set(activity.getString(R.string.enter_a_valid_micr_code));
                } else if (String.valueOf(currentMicr).length() == 9) {
                    fetchIfsc(String.valueOf(currentMicr));
                    // Once a full code has been entered and the lookup issued, the soft keyboard
                    // is toggled.
                    InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    input.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        };
    }

    public final void showError() {
        // A missing message or the placeholder "COMMON_MESSAGE" is replaced by the generic
        // unable-to-process text before a dialog is chosen.
        if (AppUtils.isEmpty(errorMessage) || TextUtils.equals(errorMessage, "COMMON_MESSAGE")) {
            errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
        // State "Error" shows the generic text. States "8" and "9" open a login dialog carrying
        // the message, and every other state shows the message in an info dialog.
        if (TextUtils.equals(responseCode, "Error") || TextUtils.equals(responseCode, "Error")) {
            AppUtils.showInfoDialog(activity, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        } else if (TextUtils.equals(responseCode, "8") || TextUtils.equals(responseCode, "9")) {
            AppUtils.showLoginDialog(activity, errorMessage);
        } else {
            AppUtils.showInfoDialog(activity, errorMessage);
        }
    }

    public final ObservableField<String> getAccountType() {
        return accountType;
    }

    public final ObservableField<String> getAccountNumberError() {
        return accountNumberError;
    }

    public final ObservableField<String> getConfirmAccountNumberError() {
        return confirmAccountNumberError;
    }

    public final ObservableField<String> getMicrError() {
        return micrError;
    }

    public final ObservableField<String> getIfscError() {
        return ifscError;
    }

    public final ObservableField<String> getBranchNameError() {
        return branchNameError;
    }

    /**
     * Filled by fetchIfsc from the first lookup result; the same IFSC value is also written into
     * the account.
     */
    public final ObservableField<String> getIfscCode() {
        return ifscCode;
    }

    public final ObservableField<String> getBranchName() {
        return branchName;
    }

    public final ObservableField<String> getHolderNameError() {
        return holderNameError;
    }

    public final LiveData<SelectBankNameListModel> getBankNameResult() {
        return bankNameResult;
    }

    public final LiveData<SelectAccTypeListModel> getAccountTypeResult() {
        return accountTypeResult;
    }

    /**
     * Nothing is validated here; the listener receives the same account instance the watchers have
     * been filling.
     */
    public final void submitAccount() {
        listener.onBankAccountSubmitted(account);
    }

    private void fetchBankNames() {
        CamsApplication.showProgress(activity);
        String formInputData;
        // Request fields are joined with "#$#": command, user id and session id. Every source
        // screen except the register-mandate list also gets an extra "IEN" field.
        formInputData = "GET_OTM_BANK_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId();
        if (!TextUtils.equals(sourceScreen, "REGISTER_MANDATE_LIST_FRAGMENT")) {
            formInputData += "#$#IEN";
        }
        MandateApi mandateApi = new MandateApi();
        // The callback writes to bankNameResult, which is only assigned at the end of this method,
        // so the response is expected to arrive after this method returns.
        mandateApi.selectBankName(AppUtils.buildSoapJson(formInputData, "/AdminDetails"), new MandateDetailListReceiver() {
            @Override
            public void onReceive(final String state, String message, final ArrayList<SelectBankNameSummaryResponse> selectBankNameSummaryResponse) {
                responseCode = state;
                CamsApplication.hideProgress();
                // Only state "1" publishes the list; on any other state the message and state go
                // to showError.
                if (TextUtils.equals(state, "1")) {
                    bankNameResult.setValue(new SelectBankNameListModel(responseCode, selectBankNameSummaryResponse));
                } else {
                    errorMessage = message;
                    showError();
                }

            }
        });
        bankNameResult = new MutableLiveData<>();
    }

    private void fetchAccountTypes() {
        // Unlike the other two lookups, this one neither shows nor hides the progress indicator,
        // and its request ends with a fixed last field.
        String formInputData = "GET_OTM_ACC_TYPE#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#ABCDE1234F";
        MandateApi mandateApi = new MandateApi();
        mandateApi.selectAccountType(AppUtils.buildSoapJson(formInputData, "/AdminDetails"), new MandateHistoryListReceiver() {
            @Override
            public void onReceive(String state, String message, ArrayList<SelectAccTypeSummaryResponse> addAccTypeListSummaryResponse) {
                responseCode = state;
                if (TextUtils.equals(state, "1")) {
                    // Same pattern as bank names: state "1" publishes the list and anything else
                    // goes to showError.
                    accountTypeResult.setValue(new SelectAccTypeListModel(responseCode, addAccTypeListSummaryResponse));
                } else {
                    errorMessage = message;
                    showError();
                }

            }
        });
        accountTypeResult = new MutableLiveData<>();
    }

    private void fetchIfsc(String currentMicr) {
        CamsApplication.showProgress(activity);
        // The MICR typed by the user is sent as the last request field.
        String formInputData = "GET_NEFT_IFSC#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + currentMicr;
        MandateApi mandateApi = new MandateApi();
        mandateApi.selectIfscCode(AppUtils.buildSoapJson(formInputData, "/AdminDetails"), new MandateAuthListReceiver() {
            @Override
            public void onReceive(String responseCode, String message,
                                  ArrayList<SelectIfscCodeSummaryResponse> ifscCodeListSummaryResponse) {
                // The parameter shadows the field, so the outer instance is named explicitly to
                // record the state for showError.
                AddBankAccountViewModel.this.responseCode = responseCode;
                CamsApplication.hideProgress();
                // On state "1" only the first list entry is used, for the account, the IFSC field
                // and the branch name. Other states change nothing and show no dialog.
                if (TextUtils.equals(responseCode, "1")) {
                    ifscResult.setValue(new SelectIfscCodeListModel(responseCode, ifscCodeListSummaryResponse));
                    account.setIfsc(ifscCodeListSummaryResponse.get(0).getIfscCode());
                    getIfscCode().set(ifscCodeListSummaryResponse.get(0).getIfscCode());
                    getBranchName().set(ifscCodeListSummaryResponse.get(0).getBranchName());
                }

            }
        });
        ifscResult = new MutableLiveData<>();
    }

    // Empty fields show no error for account types starting with "R" or "I"
    private boolean checkAccountType() {
        // A null type, meaning none chosen yet, gives false, so the empty-field errors are shown.
        String type = accountType.get();
        return type != null && (type.startsWith("R") || type.startsWith("I"));
    }

    public final TextWatcher ifscWatcher() {
        return new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // The account is updated before the emptiness check, so clearing the field also
                // clears the stored IFSC.
                account.setIfsc(String.valueOf(editable));
                if (String.valueOf(editable).length() > 0) {
                    getIfscError().set("");
                } else {
                    if (checkAccountType()) {
                        return;
                    }

                    getIfscError().set(activity.getString(R.string.enter_ifsc_code));
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
    }

    /**
     * Follows the same steps as ifscWatcher for the branch name: store the text, clear the error
     * when it is non-empty, otherwise show the prompt unless checkAccountType holds.
     */
    public final TextWatcher branchNameWatcher() {
        return new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                account.setBranchName(String.valueOf(editable));
                if (String.valueOf(editable).length() > 0) {
                    getBranchNameError().set("");
                } else {
                    if (checkAccountType()) {
                        return;
                    }

                    getBranchNameError().set(activity.getString(R.string.enter_branch_name));
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
    }

    /**
     * Same steps for the account number; each call returns a new watcher instance.
     */
    public final TextWatcher accountNumberWatcher() {
        return new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                account.setBankAccNo(String.valueOf(editable));
                if (String.valueOf(editable).length() > 0) {
                    getAccountNumberError().set("");
                } else {
                    if (checkAccountType()) {
                        return;
                    }

                    getAccountNumberError().set(activity.getString(R.string.enter_bank_acc_no));
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
    }

    public final TextWatcher confirmAccountNumberWatcher() {
        return new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // The confirmation value is stored on its own; nothing in this watcher compares it
                // with the account number.
                account.setBankConfirmAccNo(String.valueOf(editable));
                if (String.valueOf(editable).length() > 0) {
                    getConfirmAccountNumberError().set("");
                } else {
                    if (checkAccountType()) {
                        return;
                    }

                    getConfirmAccountNumberError().set(activity.getString(R.string.enter_confirm_acc_no));
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

        };
    }

    /**
     * Same steps for the holder name, using the holder-name error field.
     */
    public final TextWatcher holderNameWatcher() {
        return new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                account.setAccHolderName(String.valueOf(editable));
                if (String.valueOf(editable).length() > 0) {
                    getHolderNameError().set("");
                } else {
                    if (checkAccountType()) {
                        return;
                    }

                    getHolderNameError().set(activity.getString(R.string.enter_acc_holder_name));
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
    }
}
