package com.caldano.purchase;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.LoginActivity;
import com.caldano.UPIPaymentActivity;
import com.caldano.WebViewClientDemoActivity;
import com.caldano.adapters.SchemeListAdapter2;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.callbacks2.OnPageChangeListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.PhotoSaveTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.RequestDispatcher;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Screen for a new purchase. It lists the chosen schemes, checks nominee status, captures the
 * cheque image and hands off to OTP, cheque, web or UPI payment depending on transactionType,
 * allowedFlag and paymentMode.
 */
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener {

    private TextView emptySchemeText, footerText, statusText, headerText, titleText;
    private Context appContext;
    private RelativeLayout contentLayout;
    private LinearLayout contentLayout2;
    private LinearLayout footerLayout;
    private NestedScrollView investorScroll;
    private String investorScrollValue;
    private NestedScrollView folioScroll;
    private Spinner amcSpinner;
    private Spinner panSpinner;
    private LinearLayout amcLayout;
    private LinearLayout amountLayout;
    private LinearLayout addHolderLayout2;
    private LinearLayout summaryLayout;
    private CheckBox agreeCheckBox;
    private String extraData = "";
    private Spinner taxStatusSpinner;
    private LinearLayout nomineeLayout;
    private Spinner paymentModeSpinner;
    private CardView investmentCard;
    private RecyclerView investmentRecycler;
    private TextInputLayout amountInputLayout;
    private RadioButton primaryRadio, secondaryRadio;
    private EditText amountInputText, emailField;
    private String transactionType, action, amcCode;
    private ArrayList<NomineeDetailResult> nomineeList;
    private ArrayList<InvestorProfileResult> investorProfiles;
    private String referenceNumber, accountNo, accountType, bankBranch, folioNumber, holdingLabel, contactDetail;
    private String paymentMode, amount;
    private String allowedPaymentModes, allowedFlag;
    private LinearLayout confirmationLayout;
    private ArrayList<String> amcDividendCodes;
    private ArrayList<String> amcPlanCodes;
    private ArrayList<String> amcNameLabels;
    private ArrayList<String> sipMaxGaps;
    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;
    private ArrayList<DigiUploadTransactionResult> digiUploadResults;
    private SchemeListAdapter2 listAdapter;
    private Spinner bankSpinner, bankSpinner2;
    /**
     * -1 means no bank is chosen yet. Every bankDetails.get(selectedBankIndex) below needs it set
     * to a valid index first.
     */
    private int selectedBankIndex = -1;
    private ArrayList<BankDetailResult> bankDetails;
    /**
     * These three permissions are checked and requested as one set. Missing any one of them takes
     * the request path.
     */
    private static String[] permissionNames = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private ArrayList<String> chequeImages;
    private int imageCaptureCount;
    private AlertDialog dialog, imageCaptureDialog, hintDialog, favDialog;
    private AlertDialog dialog2;

    /**
     * The current activity is finished before the login screen opens with the registration action.
     * The transition is overridden right after startActivity so it applies to that switch.
     */
    private void goToRegistration() {
        Objects.requireNonNull(getActivity()).finish();
        Intent intent = new Intent(Objects.requireNonNull(getActivity()), LoginActivity.class);
        intent.putExtra("user_action", "registration_action");
        startActivity(intent);
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
    }

    private void showNomineeExceptionDialog() {
        // The dialog field is shared by both nominee dialogs. Dismissing the open one first keeps
        // it from staying on screen once the field points to a new dialog.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).
                setCancelable(false).
                setMessage(Objects.requireNonNull(getActivity()).getResources().getString(R.string.nominee_exception_label)).
                setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("fragment_name", "new_purchase_nominee_detail");
                        bundle.putString("transaction_type", transactionType);
                        bundle.putString("amc code", amcCode);
                        bundle.putString("action", action);
                        bundle.putString("nominee_details_type", "post_login_nominee_details");
                        bundle.putParcelableArrayList("investor_detail_list", investorProfiles);
                        bundle.putParcelableArrayList("investor_nominee_details_list", nomineeList);
                        // Request code 203 marks the return from the nominee detail screen.
                        startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(bundle), 203);
                    }
                }).show();
    }

    private void showNomineeStatusDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).
                setCancelable(false).
                setMessage(Objects.requireNonNull(getActivity()).getResources().getString(R.string.nominee_status_checking_message)).
                setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Choosing yes sets extraData to "Y" before payment continues. Choosing no
                        // clears it and stops here.
                        extraData = "Y";
                        // This is String.contains, so it also matches when paymentMode is a
                        // substring of the allowed modes text. Matching modes get a confirmation
                        // dialog; all others go straight to payment.
                        if (allowedPaymentModes.contains(paymentMode)) {
                            showPurchaseConfirmDialog();
                        } else {
                            proceedToPayment();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                extraData = "";
                dialog.dismiss();
            }
        }).show();
    }

    private void openSchemeDocument() {
        // A link opens only when the first upload result's URL flag is "Y". That needs
        // digiUploadResults to be non-empty and a bank to be selected.
        if (TextUtils.equals(digiUploadResults.get(0).getUrlFlag(), "Y")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(bankDetails.get(selectedBankIndex).getBankDetail().getRedirectUrl()));
            startActivity(i);
        }
    }

    private void setupSchemeList() {
        ArrayList<CustomerDetails> arrayList = new ArrayList<>();
        if (sipSchemes.size() > 0) {
            // The adapter gets a separate list built from each scheme's details, not sipSchemes
            // itself.
            for (DigiSIPSummarySchemeResult r : sipSchemes) arrayList.add(r.getDetails());
        }
        listAdapter = new SchemeListAdapter2(appContext, arrayList, transactionType, new OnPageChangeListener() {
            @Override
            public void onPageSelected(int clickedItem) {
                // Hiding the list and restoring its earlier visibility forces a layout pass
                // without changing what the user sees.
                investmentRecycler.computeVerticalScrollExtent();
                int visibility = investmentRecycler.getVisibility();
                investmentRecycler.setVisibility(View.GONE);
                investmentRecycler.setVisibility(visibility);
                // This removes the item from sipSchemes only. The adapter's list is a different
                // ArrayList.
                sipSchemes.remove(clickedItem);
                // When the last scheme is removed, the card and list are hidden and the title is
                // reset to its add prompt. With fewer than three left, the title is shown again.
                if (sipSchemes.size() == 0) {
                    emptySchemeText.setVisibility(View.GONE);
                    AppUtils.hideWithAnimation(investmentCard);
                    if (TextUtils.equals(transactionType, "DIGI_FP")) {
                        titleText.setText(getResources().getString(R.string.digi_sip_initiate_sip));
                    } else {
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(getResources().getString(R.string.add_scheme));
                    }
                    contentLayout.setVisibility(View.GONE);
                } else if (sipSchemes.size() < 3) {
                    titleText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageRemoved(int clickedItem) {
                Bundle bundle = new Bundle();
                bundle.putString("fragment_name", "new_purchase_investment_detail");
                bundle.putString("transaction_type", transactionType);
                bundle.putString("amc code", amcCode);
                bundle.putString("PAYMENT_MODE", paymentMode);
                bundle.putString("Amount", amount);
                bundle.putString("action", "edit");
                bundle.putParcelableArrayList("resultant_list", sipSchemes);
                bundle.putInt("position", clickedItem);
                // Reads the first investor profile, so investorProfiles must not be empty.
                bundle.putString("app_kyc_mode", investorProfiles.get(0).getProfile().getAppKycMode());
                bundle.putString("app_kyc_mode_msg", investorProfiles.get(0).getProfile().getAppKycModeMessage());
                // For DIGI_FP, the date and gap lists are indexed by the PAN spinner position.
                // They must stay parallel to that spinner's items.
                if (TextUtils.equals(transactionType, "DIGI_FP")) {
                    bundle.putString("sip_allowed_date", amcDividendCodes.get(panSpinner.getSelectedItemPosition()));
                    bundle.putString("sip_min_gap", amcPlanCodes.get(panSpinner.getSelectedItemPosition()));
                    bundle.putString("sip_max_gap", sipMaxGaps.get(panSpinner.getSelectedItemPosition()));
                }
                // Request code 201 marks the return from editing the scheme at clickedItem.
                startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(bundle), 201);

            }
        });
        investmentRecycler.setAdapter(listAdapter);
        investmentRecycler.setLayoutManager(new LinearLayoutManager(investmentRecycler.getContext()));
        investmentRecycler.setItemAnimator(new DefaultItemAnimator());
        investmentRecycler.setHasFixedSize(true);
    }

    private void showImageCaptureDialog() {
        imageCaptureDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setMessage(Objects.requireNonNull(getActivity()).getResources().getString(R.string.image_capture_message)).setCancelable(false).setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                imageCaptureDialog.dismiss();
                // The counter goes up on each yes, before the capture starts.
                imageCaptureCount++;
                createImageFile();

            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                imageCaptureDialog.dismiss();
                // Choosing no skips the image. The folio check runs only when a network is
                // available; otherwise error "0" is shown.
                if (NetworkUtil.isConnected(Objects.requireNonNull(getActivity()))) {
                    new FolioCheckTask("new").execute();
                } else {
                    AppUtils.showError(Objects.requireNonNull(getActivity()), "0");
                }
            }
        }).show();
    }

    private void showPurchaseConfirmDialog() {
        if (hintDialog != null && hintDialog.isShowing()) hintDialog.dismiss();
        String msg = Objects.requireNonNull(getActivity()).getResources().getString(R.string.purchase_confirmation_message_image);
        // The flag is cleared whenever this confirmation opens, whatever the answer.
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(false);
        hintDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setCancelable(false).setMessage(msg).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                proceedToPayment();
                hintDialog.dismiss();
            }
        }).setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                hintDialog.dismiss();
            }
        }).show();
    }

    private void requestStoragePermissions() {
        // If none of the three permissions needs a rationale, it asks at once. Otherwise a
        // snackbar explains first and asks from its action.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Fragment.requestPermissions delivers its result to this fragment.
            // ActivityCompat.requestPermissions in the snackbar action delivers to the host
            // activity instead.
            requestPermissions(permissionNames, 0);
        } else {
            Snackbar snackBar = Snackbar.make(confirmationLayout, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE);
            snackBar.setAction(R.string.ok_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(Objects.requireNonNull(getActivity()), permissionNames, 0);
                }
            });
            snackBar.show();
        }
    }

    private void checkStoragePermissions() {
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createImageFile();
        } else {
            requestStoragePermissions();
        }
    }

    private void showFavoriteChequeDialog() {
        if (favDialog != null && favDialog.isShowing()) favDialog.dismiss();
        // The fields are joined with "#$#". The field is rebuilt each time the dialog opens, so
        // the Y or N answer added below is always the single last field.
        holdingLabel = "UPDATE_FP_CHEQUE_STATUS" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.orEncodedBlank(referenceNumber) + "#$#" + AppUtils.buildPercentSeparators(4);
        favDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setMessage(R.string.image_fav_message).setCancelable(false).setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btnNo) {
                holdingLabel = holdingLabel + "#$#Y";
                RequestDispatcher.sendChequeFpStatusRequest(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", holdingLabel);
                favDialog.dismiss();
            }
        }).setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btnNo) {
                holdingLabel = holdingLabel + "#$#N";
                RequestDispatcher.sendChequeFpStatusRequest(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", holdingLabel);
                favDialog.dismiss();
            }
        }).show();
    }

    private void showChequeDialog() {
        try {
            View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.dialog_cheque_layout, null);
            Bitmap bitmap;
            // With no cheque image, nothing is shown.
            if (ServiceCallTask.chequeImage != null) {
                // Only the storage permissions are checked here; camera is not.
                if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    byte[] decodedString = Base64.decode(ServiceCallTask.chequeImage.trim(), Base64.DEFAULT);
                    // get() waits for the save task to finish, because the file name is needed
                    // before the bitmap can be decoded.
                    String fileName = new PhotoSaveTask(Objects.requireNonNull(getActivity())).execute(decodedString).get();
                    bitmap = BitmapFactory.decodeFile(d.f.a.b_2.a(Objects.requireNonNull(getActivity())).a(fileName));
                    ((ImageView) view.findViewById(R.id.cheque_iv)).setImageBitmap(bitmap);
                    Button positiveButton = view.findViewById(R.id.positive_btn);
                    Button negativeButton = view.findViewById(R.id.negative_btn);
                    // Both dialog buttons send their clicks to this fragment's onClick.
                    positiveButton.setOnClickListener(this);
                    negativeButton.setOnClickListener(this);
                    dialog2 = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setView(view).setCancelable(false).show();
                } else {
                    // The image list is reset before the permissions are requested again.
                    chequeImages = new ArrayList<String>();
                    requestStoragePermissions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWebPayment() {
        Bundle bundle = new Bundle();
        bundle.putString("action_from", "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", "NA");
        // Only the first scheme's code and amount are sent, so sipSchemes must not be empty. The
        // bank fields are those stored by proceedToPayment.
        bundle.putString("scheme_code", sipSchemes.get(0).getDetails().getSchemeCode());
        bundle.putString("Amount", sipSchemes.get(0).getDetails().getAmount());
        bundle.putString("bank_code", bankBranch);
        bundle.putString("AccType", accountType);
        bundle.putString("ACCNO", accountNo);
        bundle.putString("upload_trxn_ref_no", referenceNumber);
        bundle.putBoolean("scheduled_transaction", false);
        bundle.putString("UPI_ID", "");
        bundle.putString("payment_type", "NB");
        Intent intent = new Intent(Objects.requireNonNull(getActivity()), WebViewClientDemoActivity.class);
        intent.putExtras(bundle);
        // This starts from the activity, so the result for request code 44 goes to the activity,
        // not to this fragment.
        Objects.requireNonNull(getActivity()).startActivityForResult(intent, 44);
    }

    private void startUpiPayment() {
        Intent intent = new Intent(Objects.requireNonNull(getActivity()), UPIPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("action_from", "com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", "NA");
        bundle.putString("scheme_code", sipSchemes.get(0).getDetails().getSchemeCode());
        bundle.putString("scheme_name", sipSchemes.get(0).getDetails().getSchemeName());
        bundle.putString("Amount", sipSchemes.get(0).getDetails().getAmount());
        bundle.putString("bank_code", bankBranch);
        bundle.putString("-- Select Bank Name --", bankDetails.get(selectedBankIndex).getBankDetail().getBankName());
        bundle.putString("AccType", accountType);
        bundle.putString("ACCNO", accountNo);
        bundle.putString("upload_trxn_ref_no", referenceNumber);
        bundle.putBoolean("scheduled_transaction", false);
        bundle.putString("transaction_type", transactionType);
        intent.putExtras(bundle);
        // This starts from the fragment, so the result for request code 105 comes back here.
        startActivityForResult(intent, 105);
    }

    /**
     * When allowedFlag is "Y", an OTP goes to the first profile's contact detail, whatever the
     * transaction type. Otherwise DIGI_FP either fetches the cheque for the selected bank or
     * uploads the SIP, and all other types send the FP upload.
     */
    private void proceedToPayment() {
        if (TextUtils.equals(transactionType, "DIGI_FP")) {
            if (!TextUtils.equals(allowedFlag, "Y")) {
                if (allowedPaymentModes.contains(paymentMode)) {
                    // These bank fields are kept in fields because the web and UPI payment screens
                    // read them later.
                    accountNo = bankDetails.get(selectedBankIndex).getBankDetail().getAccountNumber();
                    accountType = bankDetails.get(selectedBankIndex).getBankDetail().getAccountType();
                    bankBranch = bankDetails.get(selectedBankIndex).getBankDetail().getBankCode();
                    fetchFpCheque(folioNumber, accountNo, accountType, bankBranch);
                } else {
                    uploadDigiSip();
                }
            } else {
                contactDetail = investorProfiles.get(0).getProfile().getContactDetail();
                requestOtp(contactDetail);
            }
        } else {
            if (!TextUtils.equals(allowedFlag, "Y")) {
                sendFpTrxnUpload();
            } else {
                contactDetail = investorProfiles.get(0).getProfile().getContactDetail();
                requestOtp(contactDetail);
            }
        }
    }
}
