package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.utils.AppUtils;
import com.caldano.utils.RequiredHintUtil;

import java.util.ArrayList;

/**
 * Fragment that is its own listener for spinner selections, clicks, boolean results and date
 * picks. Its state flags are "Y"/"N" strings compared with TextUtils.equals, so any value other
 * than "Y", null included, counts as off.
 */
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        OnBooleanResultListener, DatePickerDialog.OnDateSetListener {
    private String lastPaymentModeCode;
    private ArrayList<DigiSIPPaymentModeApiParameter> digiSipPaymentModeApiParameterArraylist;
    private ArrayList<CheckFATCAStatusResult> checkFATCAStatusResults;
    private ArrayList<CustomerDetails> customerGlobalPayload;
    private String amcName, folioNo, autoDebitFlag;
    // One-shot guard for the installment-count watcher. While true, the next non-empty change to
    // dateField skips the reset logic and sets this back to false.
    private boolean ignoreInstallmentChange = false;
    private String editFlag = "N", schemeSavedFlag = "N", fatcaDeclaredFlag = "N", freshEntryFlag = "N",
            allowedDateFlag = "N", renewalFlag = "N", bankPrefilledFlag = "N", bankDetailsFlag = "N";
    private LinearLayout detailLayout, secondScreenLayout, brokerLayout;
    private CardView cardOne, renewalSchemeCard, actionCard, addSchemeCard;
    private RelativeLayout disclaimerLayout, headerLayout;
    private Spinner schemeSpinner, frequencySpinner2, sipDaysSpinner, dividendSpinner;
    private RecyclerView folioRecycler;
    private TextInputLayout amountLayout, startDateInputLayout, installmentLayout, riaInputLayout, euinInputLayout;
    private TextView errorLabel, addMutualFundButton, addAnotherSipLabel, frequencyInfoView, amountConversionLabel,
            daysHintView, navDateTv, navTv, actionTv, amountRangeLabel;
    private Button buyNewSchemeButton;
    private EditText euinField, dateField, amountField, bankNameField, riaCodeField, subBrokerArnField,
            accountNumberField, sipStartDateInput, sipEndDateInput;
    private ImageView infoIcon, navArrowImage, brokerSearchImage, riaCodeSearchImage;
    private CheckBox perpetualCheckBox, riaDeclarationCheckBox, euinCheckBox;
    private ConstraintLayout navDetailLayout;
    private ScrollView scrollView, secondScrollView;


    // Builds the second screen: inflates it, wires listeners and watchers, adds it to
    // linearLayout0, then loads spinners and scheme data. Any exception is printed and the
    // remaining steps are skipped, so the screen can end up only partly wired.
    private void showLayout(LinearLayout linearLayout0) {
        try {
            AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
            showScreen(secondScreenLayout.getId());
            if (secondScreenLayout != null) {
                secondScreenLayout.removeAllViews();
            }
            @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().
                    inflate(R.layout.fragment_digisip_second_screen_layout, null);
            ImageView imageViewback = view.findViewById(R.id.back_action_view_iv);
            RelativeLayout relativeLayout = view.findViewById(R.id.child_action_view);
            scrollView = view.findViewById(R.id.sip_main_scroll_view);
            headerLayout = view.findViewById(R.id.sip_scheme_container);
            renewalSchemeCard = view.findViewById(R.id.sip_renewal_Scheme_detail_view_layout);
            folioRecycler = view.findViewById(R.id.sip_renewal_Scheme_recycler_view);
            TextView amcNameFolioNoTextView = view.findViewById(R.id.amc_name_folio_no_tv);
            schemeSpinner = view.findViewById(R.id.sip_scheme_sp);
            buyNewSchemeButton = view.findViewById(R.id.sip_buy_new_scheme_btn);
            frequencySpinner2 = view.findViewById(R.id.sip_frequency_sp);
            frequencyInfoView = view.findViewById(R.id.sip_purchase_allowed_date_tv);
            sipDaysSpinner = view.findViewById(R.id.sip_days_sp);
            dividendSpinner = view.findViewById(R.id.sip_dividend_sp);
            disclaimerLayout = view.findViewById(R.id.ria_layout);
            riaInputLayout = view.findViewById(R.id.ria_input_layout);
            riaCodeField = view.findViewById(R.id.ria_et);
            navDateTv = view.findViewById(R.id.nav_date_tv);
            navTv = view.findViewById(R.id.nav_tv);
            infoIcon = view.findViewById(R.id.nav_chart_iv);
            navArrowImage = view.findViewById(R.id.nav_arrow_iv);
            navDetailLayout = view.findViewById(R.id.nav_detail);
            schemeSpinner.setOnItemSelectedListener(this);
            frequencySpinner2.setOnItemSelectedListener(this);
            sipDaysSpinner.setOnItemSelectedListener(this);
            dividendSpinner.setOnItemSelectedListener(this);
            brokerLayout = view.findViewById(R.id.sip_broker_layout);
            TextInputLayout brokerIdInputLayout = view.findViewById(R.id.broker_arn_text_input_layout);
            TextInputLayout subBrokerInputLayout = view.findViewById(R.id.sip_sub_broker_code_input_layout);
            TextInputLayout subBrokerCodeInputLayout = view.findViewById(R.id.sip_sub_broker_arn_code_input_layout);
            euinInputLayout = view.findViewById(R.id.sip_euin_input_layout);
            bankNameField = view.findViewById(R.id.sip_broker_et);
            // Not focusable, so the keyboard never opens here; taps reach the click listener set
            // below instead.
            bankNameField.setFocusableInTouchMode(false);
            bankNameField.setFocusable(false);
            brokerSearchImage = view.findViewById(R.id.sip_broker_search_iv);
            riaCodeSearchImage = view.findViewById(R.id.ria_code_search_iv);
            accountNumberField = view.findViewById(R.id.sip_sub_broker_code_et);
            ImageView subBrokerCodeSearchImage = view.findViewById(R.id.sip_sub_broker_code_search_iv);
            subBrokerArnField = view.findViewById(R.id.sip_sub_broker_arn_code_et);
            ImageView subBrokerArnSearchImage = view.findViewById(R.id.sip_sub_broker_code_arn_search_iv);
            euinField = view.findViewById(R.id.sip_euin_et);
            euinCheckBox = view.findViewById(R.id.sip_euin_cb);
            riaDeclarationCheckBox = view.findViewById(R.id.ria_decl_chk);
            ImageView euinInfoImage = view.findViewById(R.id.sip_euin_iv);
            bankNameField.setOnClickListener(this);
            euinCheckBox.setOnClickListener(this);
            riaDeclarationCheckBox.setOnClickListener(this);
            brokerSearchImage.setOnClickListener(this);
            riaCodeSearchImage.setOnClickListener(this);
            subBrokerCodeSearchImage.setOnClickListener(this);
            subBrokerArnSearchImage.setOnClickListener(this);
            euinInfoImage.setOnClickListener(this);
            clearErrorOnType(riaInputLayout, riaCodeField);
            clearErrorOnType(brokerIdInputLayout, bankNameField);
            clearErrorOnType(subBrokerInputLayout, accountNumberField);
            clearErrorOnType(subBrokerCodeInputLayout, subBrokerArnField);
            clearErrorOnType(euinInputLayout, euinField);
            startDateInputLayout = view.findViewById(R.id.sip_start_date_input_layout);
            TextInputLayout endDateInputLayout = view.findViewById(R.id.sip_end_date_input_layout);
            installmentLayout = view.findViewById(R.id.no_of_installment_input_layout);
            amountLayout = view.findViewById(R.id.sip_installment_amount_InputLayout);
            sipStartDateInput = view.findViewById(R.id.sip_start_date_et);
            sipEndDateInput = view.findViewById(R.id.sip_end_date_et);
            perpetualCheckBox = view.findViewById(R.id.sip_perpetual_cb);
            dateField = view.findViewById(R.id.no_of_installment_et);
            daysHintView = view.findViewById(R.id.sip_purchase_min_allowed_installment_tv);
            amountRangeLabel = view.findViewById(R.id.sip_clear_amount_tv);
            amountField = view.findViewById(R.id.sip_installment_amount_et);
            amountConversionLabel = view.findViewById(R.id.sip_amount_conversion_label);
            Button submitButton = view.findViewById(R.id.sip_submit_btn);
            Button resetButton = view.findViewById(R.id.sip_reset_btn);
            buyNewSchemeButton.setOnClickListener(this);
            sipStartDateInput.setOnClickListener(this);
            perpetualCheckBox.setOnClickListener(this);
            infoIcon.setOnClickListener(this);
            imageViewback.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            resetButton.setOnClickListener(this);
            riaCodeField.setOnClickListener(this);
            riaCodeSearchImage.setOnClickListener(this);
            // Limits the installment count to the bounds "1" and "999".
            dateField.setFilters(new InputFilter[]{new AppUtils.NumberRangeFilter("1",
                    "999")});
            // amountField gets two watchers, this shared one and the error-clearing one below, and
            // both run on every change.
            amountField.addTextChangedListener(amountWatcher);
            sipStartDateInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    // The error is cleared only once text is present; emptying the field leaves
                    // any existing error as it is.
                    if (editable.length() > 0) {
                        startDateInputLayout.setErrorEnabled(false);
                        startDateInputLayout.setError(null);
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            // A changed installment count makes the choices based on the old count stale. Outside
            // renewal the day spinner is re-enabled and reset to its first item. In renewal the
            // dates, the perpetual option and auto-debit are cleared.
            dateField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        if (!ignoreInstallmentChange) {
                            installmentLayout.setErrorEnabled(false);
                            installmentLayout.setError(null);
                            if (!TextUtils.equals(renewalFlag, "Y")) {
                                sipDaysSpinner.setEnabled(true);
                                sipDaysSpinner.setClickable(true);
                                sipDaysSpinner.setSelection(0);
                            } else {
                                sipStartDateInput.setClickable(false);
                                // Setting empty text also fires the start-date watcher, but its
                                // length check makes that a no-op.
                                sipStartDateInput.setText("");
                                sipEndDateInput.setText("");
                                sipEndDateInput.setClickable(false);
                                perpetualCheckBox.setChecked(false);
                                perpetualCheckBox.setEnabled(false);
                                autoDebitFlag = "N";
                                amountRangeLabel.setVisibility(View.GONE);
                            }
                        } else {
                            // The guard is consumed only by non-empty text; an empty programmatic
                            // set leaves it armed.
                            ignoreInstallmentChange = false;
                        }
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            amountField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        amountLayout.setErrorEnabled(false);
                        amountLayout.setError(null);
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            RequiredHintUtil.setupRequiredHint(bankNameField, brokerIdInputLayout);
            RequiredHintUtil.setupRequiredHint(dateField, installmentLayout);
            RequiredHintUtil.setupRequiredHint(sipStartDateInput, startDateInputLayout);
            RequiredHintUtil.setupRequiredHint(sipEndDateInput, endDateInputLayout);
            RequiredHintUtil.setupRequiredHint(amountField, amountLayout);
            // The view is attached before the spinners and scheme details are loaded below.
            linearLayout0.addView(view);
            amcNameFolioNoTextView.setText(amcName + "/" + folioNo);
            initSpinners();
            setupNomineeList2();
            loadSchemeDetails();
            // Drops any guard armed during loading but not consumed, so the user's first edit of
            // the count is still handled.
            ignoreInstallmentChange = false;
            // In edit mode the scheme, FATCA and allowed-date steps are treated as already
            // satisfied. Otherwise only freshEntryFlag is set and the other flags keep their
            // current values.
            if (TextUtils.equals(editFlag, "Y")) {
                schemeSavedFlag = "Y";
                fatcaDeclaredFlag = "Y";
                allowedDateFlag = "Y";
                freshEntryFlag = "N";
            } else {
                freshEntryFlag = "Y";
            }
            // Animates the reset-button visibility change that follows.
            TransitionManager.beginDelayedTransition(relativeLayout);
            if (!TextUtils.equals(renewalFlag, "Y")) {
                resetButton.setVisibility(View.VISIBLE);
            } else {
                resetButton.setVisibility(View.GONE);
            }
            // The RIA declaration checkbox is shown only while an RIA code is entered. Emptying
            // the code hides the box but does not change its checked state.
            riaCodeField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        riaDeclarationCheckBox.setVisibility(View.VISIBLE);
                        riaCodeField.setError(null);
                    } else {
                        riaDeclarationCheckBox.setVisibility(View.GONE);
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Calls onPaymentModeSelected for every index whose d() equals lastPaymentModeCode, so
    // duplicate codes cause several calls in list order. An empty list calls nothing. With a null
    // code, TextUtils.equals matches items whose d() is null.
    private void selectPaymentMode(ArrayList<DigiSIPPaymentModeApiParameter> arrayList) {
        try {
            if (arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (TextUtils.equals(lastPaymentModeCode, arrayList.get(i).d())) {
                        onPaymentModeSelected(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sets the holdings section's visibility. When flag is true, customerGlobalPayload must be
    // non-null, because its size is read on every branch outside any try.
    private void setHoldingsEnabled(boolean flag) {
        if (flag) {
            detailLayout.setVisibility(View.VISIBLE);
            // Animates the child visibility changes made below.
            TransitionManager.beginDelayedTransition(detailLayout);
            if (TextUtils.equals(bankPrefilledFlag, "Y")) {
                // Prefilled bank in renewal: the action and add-scheme controls are shown and
                // enabled, and errorLabel is left unchanged.
                if (TextUtils.equals(renewalFlag, "Y")) {
                    actionCard.setVisibility(View.VISIBLE);
                    actionTv.setVisibility(View.VISIBLE);
                    addSchemeCard.setVisibility(View.VISIBLE);
                    addAnotherSipLabel.setVisibility(View.VISIBLE);
                    actionTv.setEnabled(true);
                    addAnotherSipLabel.setEnabled(true);
                    // With exactly one customer, the detail layout and action card are hidden
                    // again. cardOne is still shown below because the size is above 0.
                    if (customerGlobalPayload.size() == 1) {
                        detailLayout.setVisibility(View.GONE);
                        actionCard.setVisibility(View.GONE);
                    }
                } else {
                    // If bankDetailsFlag is "Y", the action card is hidden and actionTv disabled;
                    // otherwise both are shown and enabled. errorLabel and add-scheme stay visible
                    // in both cases.
                    if (TextUtils.equals(bankDetailsFlag, "Y")) {
                        actionCard.setVisibility(View.GONE);
                        actionTv.setVisibility(View.GONE);
                        errorLabel.setVisibility(View.VISIBLE);
                        addSchemeCard.setVisibility(View.VISIBLE);
                        addAnotherSipLabel.setVisibility(View.VISIBLE);
                        actionTv.setEnabled(false);
                    } else {
                        actionCard.setVisibility(View.VISIBLE);
                        actionTv.setVisibility(View.VISIBLE);
                        errorLabel.setVisibility(View.VISIBLE);
                        addSchemeCard.setVisibility(View.VISIBLE);
                        addAnotherSipLabel.setVisibility(View.VISIBLE);
                        actionTv.setEnabled(true);
                    }
                    addAnotherSipLabel.setEnabled(true);
                }
                // cardOne is shown only when at least one customer entry exists.
                if (customerGlobalPayload.size() > 0) {
                    cardOne.setVisibility(View.VISIBLE);
                } else {
                    cardOne.setVisibility(View.GONE);
                }
            } else {
                // Without a prefilled bank, actions are always hidden and disabled, while adding
                // another SIP stays available.
                errorLabel.setVisibility(View.VISIBLE);
                addSchemeCard.setVisibility(View.VISIBLE);
                actionCard.setVisibility(View.GONE);
                actionTv.setVisibility(View.GONE);
                addAnotherSipLabel.setVisibility(View.VISIBLE);
                actionTv.setEnabled(false);
                addAnotherSipLabel.setEnabled(true);
                if (customerGlobalPayload.size() > 0) {
                    cardOne.setVisibility(View.VISIBLE);
                } else {
                    cardOne.setVisibility(View.GONE);
                }
            }
        } else {
            // Disabling hides the detail and action views but leaves errorLabel, addSchemeCard and
            // cardOne as they were.
            detailLayout.setVisibility(View.GONE);
            actionCard.setVisibility(View.GONE);
            actionTv.setVisibility(View.GONE);
            addAnotherSipLabel.setVisibility(View.GONE);
            actionTv.setEnabled(false);
            addAnotherSipLabel.setEnabled(false);
        }
    }
}
