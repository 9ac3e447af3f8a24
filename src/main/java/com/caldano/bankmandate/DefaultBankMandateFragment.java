/*
 * Runs the screen where an investor picks a mutual fund and a folio, drags one of that folio's
 * bank accounts onto the default position, confirms it, passes an OTP check and submits it as the
 * new default bank mandate. Every server reply comes back as a local broadcast on one action, and
 * resultReceiver routes it by its service_result type. The flow is a chain: the AMC list loads
 * first, choosing an AMC loads folios, and choosing a folio loads the default bank and then the
 * other mandate banks. Opening the confirmation panel loads mobile numbers, and the submit goes
 * out once the OTP activity returns "1". Spinner positions index parallel lists that hold a
 * placeholder at index 0, and amcCode, folioNumber, selectedBankCode and mobileNumber carry the
 * choices from one step to the next.
 */
package com.caldano.bankmandate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.MainActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.adapters.BankAccountAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.CartBankDetailResult;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.RequestDispatcher;
import com.caldano.recycler.BankAccountList;
import com.caldano.recycler.BankDataSource;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;

public class DefaultBankMandateFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        BankAccountAdapter.OnBankMoveListener,OnBooleanResultListener{
    /**
     * Set to the host activity in onCreateView before bindViews runs, so the first request and
     * spinner adapter already have it; it is null until then.
     */
    private Context context;

    /**
     * entryLayout holds the spinners and the bank grid and confirmationLayout holds the detail
     * panel; the show methods toggle their visibility opposite each other.
     */
    private LinearLayout entryLayout, confirmationLayout;
    private TextView changeInfoTv,ceasedWarningTv;
    private Spinner amcSpinner, folioSpinner,mobileSpinner;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewDragDropManager swipeManager;
    private LinearLayout dragDropMsgLayout, ceasedWarningLayout;

    /**
     * Parallel lists rebuilt from each reply, with a placeholder inserted at index 0 next to the
     * real entries, so spinner position i reads entry i of the matching list.
     */
    private ArrayList<String> amcNames,amcCodes,folioNames,mobileNumbers;
    /**
     * Aligned with folioNames by index; a mandate flag of "N" marks a folio whose banks cannot be
     * dragged and whose ceased message is shown.
     */
    private ArrayList<String> mandateFlags,folioStatuses,ceasedMessages;

    /**
     * The default bank comes first and the other mandate banks are appended after it, so the
     * default stays at position 0, which the drag listener refuses to move.
     */
    private ArrayList<CartBankDetailResult> bankDetails = new ArrayList<>();
    private BankAccountAdapter bankAdapter;
    /**
     * Handle passed in with the last drag through onItemMoved; it is used to swap the banks back
     * on cancel or back, and is cleared each time the grid is rebuilt or released.
     */
    private BankAccountList selectionCallback;
    private CheckBox termsCheckBox;
    private AlertDialog changeDialog,messageDialog;
    private ProgressDialog progressDialog;

    /**
     * amcCode and folioNumber come from onItemSelected, selectedBankCode from showBankDetail and
     * mobileNumber from the mobile spinner; each is read again when later request strings and the
     * OTP bundle are built.
     */
    private  String amcCode,folioNumber,selectedBankCode,mobileNumber;
    /**
     * Drop and start positions of the last drag; the undo calls moveItem(movedToPosition,
     * movedFromPosition), moving the bank back from where it landed to where it began.
     */
    private int movedToPosition,movedFromPosition;
    /**
     * Set false when a folio's default bank is requested and true once the other mandate banks are
     * requested, so each folio selection sends the second request at most once.
     */
    private boolean banksRequested=false;

    /**
     * setupRecycler calls this each time the grid is rebuilt, passing the current bankDetails.
     */
    private BankDataSource createBankDataSource(ArrayList<CartBankDetailResult> banks) {
        return new BankDataSource(banks);
    }

    /**
     * Replies with a statusCode of "service_positive_result" are handled per request type in the
     * first branch, and those with "Error" in the second. Any exception thrown while handling a
     * reply is printed and the rest of that reply is skipped.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            String statusCode = intent.getStringExtra("service_status_code");
            // Broadcasts on any other action fall through untouched.
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION")) {
                try {
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        String typeName = intent.getStringExtra("service_result");
                        // AMC list reply: it replaces both AMC lists and refills the AMC spinner.
                        if (TextUtils.equals(typeName, "default_bank_mandate_amc_result")) {
                            hideProgress();
                            ArrayList<String> currentList = intent.getStringArrayListExtra("resultant_list");

                            amcNames = new ArrayList<>();
                            amcCodes = new ArrayList<>();
                            String[] amcData;

                            // Each entry is "code~name", e.g. "A1~Fund One" adds "A1" to amcCodes
                            // and "Fund One" to amcNames. The placeholder is added only when the
                            // reply has entries, so an empty reply leaves the spinner with no rows
                            // at all.
                            if (currentList.size() > 0) {
                                for (int i = 0; i < currentList.size(); i++) {
                                    amcData = currentList.get(i).split("~");
                                    amcCodes.add(amcData[0]);
                                    amcNames.add(amcData[1]);
                                }
                                amcCodes.add(0, "-- Select Mutual Fund Name --");
                                amcNames.add(0, "-- Select Mutual Fund Name --");
                            }
                            populateSpinner(amcSpinner, amcNames);
                        } else if (TextUtils.equals(typeName, "default_bank_mandate_folio_result")) {
                            hideProgress();

                            // Folio reply: all four folio lists are rebuilt together so their
                            // indexes stay aligned.
                            ArrayList<String> currentList = intent.getStringArrayListExtra("resultant_list");

                            folioNames = new ArrayList<>();
                            mandateFlags = new ArrayList<>();
                            folioStatuses=new ArrayList<>();
                            ceasedMessages=new ArrayList<>();

                            String[] folioData;
                            if (currentList.size() > 0) {
                                for (int i = 0; i < currentList.size(); i++) {
                                    // Each entry holds five "~" fields: folio, investor name,
                                    // mandate flag, ceased message and status. "F1~NAME~N~Text~Y"
                                    // yields the label "F1 / NAME", and onItemSelected later cuts
                                    // at " / " to get "F1" back.
                                    folioData = currentList.get(i).split("~");
                                    folioNames.add(folioData[0] + " / " + folioData[1]);
                                    mandateFlags.add(folioData[2]);
                                    ceasedMessages.add(folioData[3]);
                                    folioStatuses.add(folioData[4]);
                                }
                             }

                            // The placeholder goes into all four lists even when the reply is
                            // empty, so index 0 always lines up with the spinner's first row.
                            folioNames.add(0, "-- Select Folio No / Investor Name --");
                            mandateFlags.add(0, "-- Select Folio No / Investor Name --");
                            ceasedMessages.add(0,"-- Select Folio No / Investor Name --");
                            folioStatuses.add(0,"-- Select Folio No / Investor Name --");

                            populateSpinner(folioSpinner, folioNames);
                            // The folio spinner is unlocked only once its list has arrived;
                            // choosing the AMC placeholder or a failed folio load locks it again.
                            folioSpinner.setClickable(true);

                        }
                        else if (TextUtils.equals(typeName, "default_bank_mandate_ip_bank_result")) {
                            // Default bank reply. The progress dialog opened on folio selection is
                            // not hidden here; it stays up until the other-banks reply, success or
                            // error, hides it.
                            bankDetails = new ArrayList<>();
                            bankDetails = intent.getParcelableArrayListExtra("resultant_list");

                            // Default bank received; fetch the other mandate banks only once per folio selection
                            if(!banksRequested) {

                                // Fields are joined with "#$#" and the "%20" entries are encoded
                                // spaces that fill the slots between the named fields;
                                // GET_MANDATE_BANKS names this query and BM ends the string.
                                String requestDetails = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey()
                                        + "#$#" + AppUtils.orEncodedBlank(amcCode)
                                        + "#$#GET_MANDATE_BANKS#$#" + AppUtils.orEncodedBlank(folioNumber)
                                        + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#BM";

                                RequestDispatcher.sendDefaultBankMandateAipBankRequest(context, requestDetails);
                                banksRequested = true;
                            }


                        } else if (TextUtils.equals(typeName, "default_bank_mandate_aip_bank_result")) {
                            // Other mandate banks reply; the grid is built only after this second
                            // reply, never after the default bank alone on success.
                            hideProgress();
                            ArrayList<CartBankDetailResult> aipBanks = intent.getParcelableArrayListExtra("resultant_list");

                            // With no default bank the reply is dropped after the progress dialog
                            // is hidden, and nothing is shown.
                            if(bankDetails.size()<=0) return;
                            changeInfoTv.setVisibility(View.VISIBLE);
                            bankDetails.addAll(aipBanks);
                            setupRecycler();

                            // The selected folio's position indexes mandateFlags and
                            // ceasedMessages, so an "N" flag shows that folio's ceased message
                            // beside the grid.
                            if(TextUtils.equals(mandateFlags.get(folioSpinner.getSelectedItemPosition()),"N")){
                                ceasedWarningLayout.setVisibility(View.VISIBLE);
                                ceasedWarningTv.setText(ceasedMessages.get(folioSpinner.getSelectedItemPosition()));
                            }
                            else {
                                ceasedWarningLayout.setVisibility(View.GONE);
                                ceasedWarningTv.setText("");
                            }

                        } else if (TextUtils.equals(typeName, "default_bank_mobile_number_result")) {
                            // Mobile reply: each entry is "number~label"; the first field is kept
                            // in mobileNumbers for the request and OTP, and the second is what the
                            // spinner shows.
                            try {
                                mobileNumbers = new ArrayList<>();
                                ArrayList<String> numberList = new ArrayList<>();
                                ArrayList<String> proposedNumberList = intent.getStringArrayListExtra("resultant_list");

                                String[] numberArray;
                                if (proposedNumberList.size() > 0) {
                                    for (int i = 0; i < proposedNumberList.size(); i++) {
                                        numberArray = proposedNumberList.get(i).split("~");
                                        mobileNumbers.add(numberArray[0]);
                                        numberList.add(numberArray[1]);
                                    }
                                    mobileNumbers.add(0, "-- Select Mobile Number --");
                                    numberList.add(0, "-- Select Mobile Number --");
                                    populateSpinner(mobileSpinner, numberList);

                                    // A size of 2 means one real number plus the placeholder; it
                                    // is selected and the spinner locked, and the selection runs
                                    // onItemSelected, which sets mobileNumber.
                                    if (numberList.size() == 2) {
                                        mobileSpinner.setSelection(1);
                                        mobileSpinner.setClickable(false);
                                    } else mobileSpinner.setClickable(true);

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                        else if (TextUtils.equals(typeName, "default_bank_mandate_success_result")) {
                            hideProgress();
                            String message = intent.getStringExtra("message");
                            // Closing the success dialog resets the whole form through resetForm.
                            showSuccessDialog(message);

                        }else if(TextUtils.equals(typeName,"terms_and_condition_result")){
                            hideProgress();
                            String content = intent.getStringExtra("message");

                            AppUtils.showInfoDialog(context, content);
                        }
                        else {
                            // Any other positive reply type ends here with a generic notice.
                            AppUtils.showInfoDialog(context, "As per your input does not have details so kindly give some other banks");
                        }

                    } else if (TextUtils.equals(statusCode, "Error")) {
                        String typeName = intent.getStringExtra("service_result");
                        String message = intent.getStringExtra("message");

                        // Session expiry is checked before the request type; only the login dialog
                        // is shown and no other state changes.
                        if(TextUtils.equals(message, "Your session has expired")){
                            AppUtils.showLoginDialog(getActivity(),message);
                            return;
                        }

                        if (TextUtils.equals(typeName, "default_bank_mandate_amc_result")) {
                            hideProgress();
                            AppUtils.showInfoDialog(context, message);

                        } else if (TextUtils.equals(typeName, "default_bank_mandate_folio_result")) {
                            hideProgress();
                            AppUtils.showInfoDialog(context, message);
                            // A failed folio load puts both spinners back on their placeholders
                            // and locks the folio spinner, returning the user to the AMC choice.
                            amcSpinner.setSelection(0);
                            folioSpinner.setSelection(0);
                            folioSpinner.setClickable(false);
                        } else if (TextUtils.equals(typeName, "default_bank_mandate_ip_bank_result")) {
                            hideProgress();
                            AppUtils.showInfoDialog(context, message);
                            dragDropMsgLayout.setVisibility(View.GONE);
                            ceasedWarningLayout.setVisibility(View.GONE);
                            // A failed default bank load empties the list and rebuilds an empty
                            // grid, then resets the folio spinner so a folio must be chosen again.
                            bankDetails = new ArrayList<>();
                            setupRecycler();
                            folioSpinner.setSelection(0);

                        }
                        else if (TextUtils.equals(typeName, "default_bank_mandate_success_result")) {
                            hideProgress();
                            AppUtils.showInfoDialog(context, message);
                        }

                        else if(TextUtils.equals(typeName,"terms_and_condition_result")){
                            hideProgress();
                            String content = intent.getStringExtra("message");

                            AppUtils.showInfoDialog(context, content);
                        }
                        else if (TextUtils.equals(typeName, "default_bank_mandate_aip_bank_result")) {
                            // If the other banks fail but a default bank exists, the grid is still
                            // built with the default bank alone, and the change hint stays hidden.
                            hideProgress();

                            if(bankDetails.size()<=0) return;

                            changeInfoTv.setVisibility(View.GONE);
                            setupRecycler();

                            if(TextUtils.equals(mandateFlags.get(folioSpinner.getSelectedItemPosition()),"N")){
                                ceasedWarningLayout.setVisibility(View.VISIBLE);
                                ceasedWarningTv.setText(ceasedMessages.get(folioSpinner.getSelectedItemPosition()));
                                // For a folio flagged "N" the grid is also disabled here, on top
                                // of the drag listener refusing drags.
                                recyclerView.setEnabled(false);
                            }
                            else {
                                ceasedWarningLayout.setVisibility(View.GONE);
                                ceasedWarningTv.setText("");
                            }

                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Finds both containers and fills the entry one; that fill also sends the first AMC request,
     * so it needs context to be set already.
     */
    private void bindViews(View view) {
        try {

            entryLayout = view.findViewById(R.id.default_bank_mandate_entry_layout);
            confirmationLayout =  view.findViewById(R.id.default_bank_mandate_confirmation_layout);

            showEntryLayout(entryLayout);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the given container, inflates the entry content into it and keeps the views the rest
     * of the class uses. The two-column vertical grid manager made here is reused by every
     * setupRecycler call. loadAmcList runs before the selection listeners are attached.
     */
    private void showEntryLayout(LinearLayout layout) {

        try {
            entryLayout.setVisibility(View.VISIBLE);
            confirmationLayout.setVisibility(View.GONE);

            if (layout != null)
                layout.removeAllViews();

            View contentView = getActivity().getLayoutInflater().inflate(R.layout.default_bank_mandate_entry_layout, null);

            amcSpinner = contentView.findViewById(R.id.amc_sp);
            folioSpinner = contentView.findViewById(R.id.folio_sp);
            changeInfoTv = contentView.findViewById(R.id.default_mandate_change_info_tv);

            recyclerView = contentView.findViewById(R.id.recycler_view);
            layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

            dragDropMsgLayout = contentView.findViewById(R.id.drag_drop_msg);
            ceasedWarningLayout = contentView.findViewById(R.id.ceased_warning_msg_layout);
            ceasedWarningTv = contentView.findViewById(R.id.ceased_warning_msg_tv);

            layout.addView(contentView);

            loadAmcList();

            amcSpinner.setOnItemSelectedListener(this);
            folioSpinner.setOnItemSelectedListener(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the confirmation container, then showBankDetail adds the filled detail view before
     * the inflated confirmation content is appended after it.
     */
    private void showConfirmationLayout(LinearLayout layout,int selectedBank) {

        try {
            entryLayout.setVisibility(View.GONE);
            confirmationLayout.setVisibility(View.VISIBLE);

            if (layout != null)
                layout.removeAllViews();

            View contentView = getActivity().getLayoutInflater().inflate(R.layout.default_bank_mandate_confirmation_layout, null);

            showBankDetail(selectedBank);
            layout.addView(contentView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The adapter is set through runOnUiThread, so a reply handled off the main thread can still
     * fill a spinner; if the fragment is detached, nothing happens.
     */
    private void populateSpinner(Spinner spinner, ArrayList<String> values) {
        try {

            if (getActivity() == null) return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SpinnerAdapter spAdapter = new SpinnerAdapter(context, values);
                    spinner.setAdapter(spAdapter);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Acts only while the confirmation panel is visible: it switches back to the entry panel and,
     * if a drag is pending, swaps the two banks back and refreshes the grid.
     */
    private void showEntryScreen() {
        try {
            if(confirmationLayout.getVisibility() == View.VISIBLE) {
                confirmationLayout.setVisibility(View.GONE);
                entryLayout.setVisibility(View.VISIBLE);
                if (selectionCallback != null) {
                    selectionCallback.moveItem(movedToPosition, movedFromPosition);
                    bankAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Any earlier message dialog still showing is dismissed first, so only one is open.
     */
    private void showSuccessDialog(String message){
        if(messageDialog !=null && messageDialog.isShowing())
            messageDialog.dismiss();

        messageDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetForm();
                        messageDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Called only from onActivityResult after the OTP check passes. The request carries the chosen
     * AMC, folio and bank code with "%20" fillers between them, and MBMR as its last field.
     */
    private void submitMandate(){

        showProgress();
        String requestDetails = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey()
                + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#"
                + AppUtils.orEncodedBlank(folioNumber) + "#$#%20#$#"
                + AppUtils.orEncodedBlank(selectedBankCode) + "#$#%20#$#MBMR";

        RequestDispatcher.sendDefaultBankMandateSuccessRequest(context, requestDetails);

    }

    /**
     * Builds the confirmation panel for the bank at selectedBank and starts loading mobile numbers
     * for the folio.
     */
    @SuppressLint("InflateParams")
    private void showBankDetail(int selectedBank) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View detailView = inflater.inflate(R.layout.default_bank_mandate_detail, null);
            detailView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            RelativeLayout backLayout = detailView.findViewById(R.id.back_layout);

            TextView bankAmcTv = detailView.findViewById(R.id.bank_amc_tv);
            TextView bankFolioTv = detailView.findViewById(R.id.bank_folio_tv);
            TextView bankNameTv = detailView.findViewById(R.id.bank_name_tv);
            TextView accountNumberTv = detailView.findViewById(R.id.ac_no_tv);
            TextView accountTypeTV = detailView.findViewById(R.id.ac_type_tv);
            TextView branchNameTv = detailView.findViewById(R.id.branch_name_tv);
            TextView infoTv = detailView.findViewById(R.id.terms_and_condition_info_tv);

            termsCheckBox = detailView.findViewById(R.id.checkBox);

            mobileSpinner = detailView.findViewById(R.id.mobile_sp);
            Button submitBtn = detailView.findViewById(R.id.systematic_submit_btn);

            // ORing in the underline flag keeps whatever paint flags the text view already had.
            infoTv.setPaintFlags(infoTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            mobileSpinner.setOnItemSelectedListener(this);
            submitBtn.setOnClickListener(this);
            backLayout.setOnClickListener(this);
            termsCheckBox.setOnClickListener(this);
            infoTv.setOnClickListener(this);


            // The spinner positions index amcNames and folioNames, so the full "F1 / NAME" label
            // is shown, not the bare folio number.
            bankAmcTv.setText(amcNames.get(amcSpinner.getSelectedItemPosition()).trim());
            bankFolioTv.setText(folioNames.get(folioSpinner.getSelectedItemPosition()).trim());
            bankNameTv.setText(bankDetails.get(selectedBank).getCartBankDetail().getBankName());
            accountNumberTv.setText(bankDetails.get(selectedBank).getCartBankDetail().getAccountNumber());
            branchNameTv.setText(bankDetails.get(selectedBank).getCartBankDetail().getBranchName() );
            accountTypeTV.setText(bankDetails.get(selectedBank).getCartBankDetail().getAccountType());

            // Stored for submitMandate; it is replaced each time a bank is confirmed.
            selectedBankCode = bankDetails.get(selectedBank).getCartBankDetail().getBankCode();

            confirmationLayout.addView(detailView);
            confirmationLayout.setVisibility(View.VISIBLE);

            // Same field layout as the other folio queries, with INV_MOB_LIST naming the query.
            String requestDetails = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey()
                    + "#$#" + AppUtils.orEncodedBlank(amcCode)
                    + "#$#INV_MOB_LIST#$#" + AppUtils.orEncodedBlank(folioNumber)
                    + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#BM";


            // This task is given the receiver's action and the mobile result type, so its reply
            // reaches resultReceiver like the dispatcher requests.
            new ServiceCallTask(context, "com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION",
                    "default_bank_mobile_number_result").runTask(AppUtils.buildArgUrl("/GetDetails", requestDetails));


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Teardown for onDestroy: the same steps as resetRecycler, but the RecyclerView reference is
     * also dropped.
     */
    private void releaseResources() {
        try {

            if (swipeManager != null) {
                swipeManager.release();
                swipeManager = null;
            }


            if (recyclerView != null) {
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(null);
                recyclerView = null;
            }

            if (wrappedAdapter != null) {
                WrapperAdapterUtils.releaseAll(wrappedAdapter);
                wrappedAdapter = null;
            }

            if (selectionCallback != null) {
                selectionCallback = null;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks whether the bank dropped at position should become the default; the dialog is not
     * cancelable, so only OK or Cancel closes it.
     */
    private void confirmDefaultBank(final int position){

        if(changeDialog != null && changeDialog.isShowing())
            changeDialog.dismiss();

        // The bank name is read from bankDetails at the drop position.
        String messageString = "Do you want to change "+ bankDetails.get(position).getCartBankDetail().getBankName() +" as Default Bank Mandate?";

        changeDialog = new AlertDialog.Builder(context).setMessage(messageString).setCancelable(false)
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // OK moves on to the confirmation panel for that bank and leaves the swap
                        // in place.
                        showConfirmationLayout(confirmationLayout,position);
                     }
                })
                .setNegativeButton(R.string.cancel_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // Cancel swaps the dragged bank back and refreshes the grid; with no
                            // recorded drag it just closes.
                            if (selectionCallback != null) {
                                selectionCallback.moveItem(movedToPosition, movedFromPosition);
                                bankAdapter.notifyDataSetChanged();
                             }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        changeDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends the AMC request, then fills both spinners with their placeholders alone so they show a
     * row until replies arrive.
     */
    private void loadAmcList() {
        String requestDetails = "GET_MANDATE_AMC#$#" + CamsApplication.getUserId()
                + "#$#" + CamsApplication.getSessionKey();

        showProgress();
        RequestDispatcher.sendDefaultBankMandateAmcRequest(context, requestDetails);

        amcNames = new ArrayList<>();
        amcNames.add(0, "-- Select Mutual Fund Name --");
        populateSpinner(amcSpinner, amcNames);

        folioNames = new ArrayList<>();
        folioNames.add(0, "-- Select Folio No / Investor Name --");
        populateSpinner(folioSpinner, folioNames);

    }

    /**
     * Opens the OTP screen with the chosen AMC, folio and mobile number; request code 7 is what
     * onActivityResult checks for.
     */
    private void startOtpActivity(){
        Bundle bundle = new Bundle();
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", folioNumber);
        bundle.putString("otp_type", "post_login_bm_otp_validation");
        bundle.putString("mobile_number", mobileNumber);
        bundle.putString("transaction_type", "BM");
        bundle.putString("otp_message", "");
        bundle.putString("otp_call_duration", "0");
        bundle.putString("otp_sms_duration", "0");
        bundle.putBoolean("new_transaction", true);
        Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 7);

    }

    /**
     * Releases the drag manager, detaches the adapter and animator and releases the wrapped
     * adapter, keeping the RecyclerView itself for the next setupRecycler.
     */
    private void resetRecycler() {
        try {
            if (swipeManager != null) {
                swipeManager.release();
                swipeManager = null;
            }

            if (recyclerView != null) {
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(null);
            }

            if (wrappedAdapter != null) {
                WrapperAdapterUtils.releaseAll(wrappedAdapter);
                wrappedAdapter = null;
            }

            if (selectionCallback != null) {
                selectionCallback = null;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the bank grid from bankDetails with drag support. A long press of 750 ms starts a
     * drag, and moving alone does not. In swap mode a drop exchanges two banks rather than
     * shifting the others.
     */
    private void setupRecycler() {
        try {
            resetRecycler();
            recyclerView.setVisibility(View.VISIBLE);
            swipeManager = new RecyclerViewDragDropManager();
            NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.material_shadow_z3);
            swipeManager.setDraggingItemShadowDrawable(drawable);
            swipeManager.setInitiateOnLongPress(true);
            swipeManager.setInitiateOnMove(false);
            swipeManager.setLongPressTimeout(750);

            // The adapter receives the selected folio's mandate flag together with the data
            // source.
            bankAdapter = new BankAccountAdapter(context,createBankDataSource(bankDetails),mandateFlags.get(folioSpinner.getSelectedItemPosition()));
            swipeManager.setItemMoveMode(RecyclerViewDragDropManager.ITEM_MOVE_MODE_SWAP);
            // The wrapped adapter, not bankAdapter, is what the RecyclerView shows, so drag
            // handling wraps every item.
            wrappedAdapter = swipeManager.createWrappedAdapter(bankAdapter);
            bankAdapter.setMoveListener(this);
            DraggableItemAnimator animator = new DraggableItemAnimator();

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(wrappedAdapter);
            recyclerView.setItemAnimator(animator);

            // The shadow decoration is added only below Lollipop.
            if (!isLollipop()) {
                recyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
            }

            // Attached after the adapter and animator are set on the view.
            swipeManager.attachRecyclerView(recyclerView);

            swipeManager.setOnItemDragEventListener(new RecyclerViewDragDropManager.OnItemDragEventListener() {
                @Override
                public void onItemDragStarted(int parentAdapterPosition) {
                    // The first item (current default bank) and ceased folios cannot be swiped
                    if (TextUtils.equals(mandateFlags.get(folioSpinner.getSelectedItemPosition()),"N")
                            || parentAdapterPosition == 0){
                        // Dragging is cancelled as soon as it starts for position 0, the default
                        // bank, or for any bank of a folio flagged "N".
                        swipeManager.cancelDrag();
                    }
                }

                @Override
                public void onItemDragMoveDistanceUpdated(int parentAdapterPosition, int offset) {

                }

                @Override
                public void onItemDragFinished(int parentAdapterPosition, int swipedDirection, boolean finishContinueUi) {
                    // A drag that ends with direction 0 and finishContinueUi true asks for
                    // confirmation of the bank at its drop position.
                    if (swipedDirection == 0 && finishContinueUi) {
                        confirmDefaultBank(parentAdapterPosition);
                    }
                }

                @Override
                public void onItemDragPositionChanged(int parentAdapterPosition, int swipedDirection) {

                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call makes a new non-cancelable dialog and replaces the field, so hideProgress
     * dismisses only the latest one.
     */
    private synchronized void showProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private synchronized void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * The AMC, folio and mobile choices are checked first, then the terms box; only when all pass
     * does the OTP screen open.
     */
    private void validateAndSubmit(){
        if(!validateSelections())
            return;

        if(!termsCheckBox.isChecked()) {
            AppUtils.showInfoDialog(context, "Please accept the terms and conditions.");
            return;
        }

        startOtpActivity();
    }

    /**
     * Chooses the shadow source for dragged items.
     */
    private boolean isLollipop() {
        // Below Lollipop, a shadow decoration is added instead.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Checks amcCode, folioNumber and mobileNumber in that order and flags only the first empty
     * one on screen.
     */
    private boolean validateSelections(){

        if(AppUtils.isEmpty(amcCode)){
            AppUtils.setRowStatusWithIcon(getActivity(),false,
                    R.id.bank_amc_floating_label_tv,true,R.id.bank_amc_error_label_tv,R.id.bank_amc_view,"Select a mutual fund name.",R.color.spinner_underline_color);

            return false;
        }else if(AppUtils.isEmpty(folioNumber)){
            AppUtils.setRowStatusWithIcon(getActivity(),false,
                    R.id.bank_folio_floating_label_tv,true,R.id.bank_folio_error_label_tv,R.id.bank_folio_view,"Select a folio number / investor name.",R.color.spinner_underline_color);
            return  false;
        }else if(AppUtils.isEmpty(mobileNumber)){
            AppUtils.setRowStatusWithIcon(getActivity(),false,
                    R.id.bank_mobile_floating_label_tv,true,R.id.bank_mobile_error_label_tv,R.id.bank_mobile_view,"Select a Mobile",R.color.spinner_underline_color);
            return  false;
        }

        return  true;
    }

    /**
     * The drop position is stored in movedToPosition and the start position in movedFromPosition.
     * showEntryScreen and the cancel button use these values later.
     */
    @Override
    public void onItemMoved(BankAccountList bankAccountList, int startPosition, int finalPosition) {
        // Each drag replaces the stored handle and positions, so only the latest swap can be
        // undone.
        selectionCallback = bankAccountList;
        movedToPosition = finalPosition;
        movedFromPosition = startPosition;
    }

    /**
     * When the flag is true, the user returns to the entry panel with the pending swap undone.
     */
    @Override
    public void onCompleted(boolean isSelectedTab) {
        if (isSelectedTab){
            showEntryScreen();
        }
    }

    /**
     * On the UI thread, it shows the entry panel and puts both spinners back on their
     * placeholders; when that changes the selection, onItemSelected clears amcCode and
     * folioNumber. mobileNumber is cleared here directly.
     */
    public void resetForm(){

        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    entryLayout.setVisibility(View.VISIBLE);
                    dragDropMsgLayout.setVisibility(View.GONE);
                    confirmationLayout.setVisibility(View.GONE);
                    amcSpinner.setSelection(0);
                    folioSpinner.setSelection(0);
                    folioSpinner.setClickable(false);
                    mobileNumber = "";
                    recyclerView.removeAllViews();
                }
            });
        }
    }


    /**
     * Only request code 7 with a "resultant_string" of "1" submits; any other result, or no data,
     * leaves the form as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7 && data!=null) {
            String result = data.getStringExtra("resultant_string");
            if(TextUtils.equals(result,"1"))
            submitMandate();
        }

    }

    /**
     * The host must be MainActivity, since the context is cast to it; the fragment registers
     * itself as that activity's fragmentCallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((MainActivity)context).fragmentCallback=this;

    }

    /**
     * Handles the back row, the submit button and the terms link; the checkbox click falls to
     * default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout: showEntryScreen(); break;
            case R.id.systematic_submit_btn:
                validateAndSubmit();
                break;
            case R.id.terms_and_condition_info_tv:
                showProgress();
                // The terms text is requested as "TRXN_DET" with the user and session, and its
                // reply arrives in resultReceiver as terms_and_condition_result.
                String request = "TRXN_DET#$#" + CamsApplication.getUserId()
                        + "#$#" + CamsApplication.getSessionKey() + "#$#BM#$#BM";
                RequestDispatcher.sendTermsAndConditionRequest(context, request);
                break;
            default: break;

        }

    }

    /**
     * Marks "BM" as the selected fragment in the preference store when the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.PreferenceStore.setSelectedTransactFragment("BM");
        AppUtils.PreferenceStore.setSelectedFragment("BM");
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The receiver is registered, and context is set, before bindViews sends the AMC request,
        // so the first reply cannot arrive unhandled.
        View view = inflater.inflate(R.layout.fragment_default_bank_mandate_layout, container, false);

        // The replies come as local broadcasts, so only the app reaches the receiver. It is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver,
                new IntentFilter("com.galvino.camsnewdesign.DEFAULT_BANK_MANDATE_RECEIVER_ACTION"));
        context = getActivity();

        // On Lollipop and above, the status bar is drawn by the window in the app's color and an
        // explode exit transition is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.status_bar_color));
            getActivity().getWindow().setExitTransition(new Explode());
        }

        bindViews(view);
        return view;
    }

    /**
     * Releases the grid and drag manager, then unregisters the receiver so no further replies
     * reach this fragment.
     */
    @Override
    public void onDestroy() {
        releaseResources();
        bankAdapter = null;
        layoutManager = null;
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
    }

    /**
     * Each spinner's position 0 is its placeholder: choosing it clears that step's value and hides
     * or locks what depends on it. Any other position sets the value and sends the next request.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()){
            case R.id.amc_sp:
                // Cleared first, so choosing the placeholder leaves no earlier AMC behind.
                amcCode = "";

                if(position !=0){
                    AppUtils.setRowStatusWithIcon(getActivity(),true,
                            R.id.bank_amc_floating_label_tv,false,R.id.bank_amc_error_label_tv,R.id.bank_amc_view,"",R.color.spinner_base_color);

                    // amcCodes shares its indexes with the spinner, so the chosen row's code is
                    // sent with GET_MANDATE_FOLIO.
                    amcCode = amcCodes.get(position).trim();
                    showProgress();
                    String requestDetails = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey()
                            + "#$#" + AppUtils.orEncodedBlank(amcCode)
                            + "#$#GET_MANDATE_FOLIO#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#BM";

                        RequestDispatcher.sendDefaultBankMandateFolioRequest(context, requestDetails);

                }
                else{
                    // The AMC placeholder also resets and locks the folio spinner.
                    folioSpinner.setClickable(false);
                    folioSpinner.setSelection(0);
                    AppUtils.setRowStatusWithIcon(getActivity(),false,
                            R.id.bank_amc_floating_label_tv,false,R.id.bank_amc_error_label_tv,R.id.bank_amc_view,"",R.color.spinner_base_color);
                    AppUtils.setRowStatusWithIcon(getActivity(),false,
                            R.id.bank_folio_floating_label_tv,false,R.id.bank_folio_error_label_tv,R.id.bank_folio_view,"",R.color.spinner_base_color);
                }
                break;
            case R.id.folio_sp:
                // Cleared first, so the placeholder or a blocked folio leaves no earlier folio
                // number behind.
                folioNumber = "";
                if(position !=0){
                    AppUtils.setRowStatusWithIcon(getActivity(),true,
                            R.id.bank_folio_floating_label_tv,false,R.id.bank_folio_error_label_tv,R.id.bank_folio_view,"",R.color.spinner_base_color);

                    // Every real folio label contains " / ", so indexOf finds it; for "F1 / NAME"
                    // the result is "F1". Only the placeholder lacks the separator, and position 0
                    // never gets here.
                    folioNumber = folioNames.get(position).trim();
                    int endIndex = folioNumber.indexOf(" / ");

                    folioNumber = folioNumber.substring(0,endIndex).trim();
                    dragDropMsgLayout.setVisibility(View.VISIBLE);

                    // A status other than "Y" carries a reason after the separator; show it and stop
                    String statuses = folioStatuses.get(position).trim();
                    // The status string is split on a literal "#$#" (the $ is escaped for the
                    // regex); "X#$#Reason" shows "Reason" in a dialog. Any status other than "Y"
                    // hides the grid and sends no bank request, even when no reason follows.
                    if(!AppUtils.isEmpty(statuses) && !TextUtils.equals(statuses,"Y")){
                        String[] statusArray = statuses.split("#\\$#");
                        if(statusArray.length>1){
                            AppUtils.showInfoDialog(context,statusArray[1]);
                            dragDropMsgLayout.setVisibility(View.GONE);
                            ceasedWarningLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                        showProgress();
                        String requestDetails = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey()
                                + "#$#" + AppUtils.orEncodedBlank(amcCode)
                                + "#$#GET_MANDATE_DEFAULT_BANK#$#" + AppUtils.orEncodedBlank(folioNumber)
                                + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#BM";

                        // The progress dialog opened here stays up until the other-banks reply or
                        // an error reply hides it.
                        RequestDispatcher.sendDefaultBankMandateIpBankRequest(context, requestDetails);
                        // Cleared for the new folio, so the default bank reply can request the
                        // other banks once.
                        banksRequested = false;

                }
                else {
                    // The folio placeholder hides the drag hint, the ceased warning and the grid.
                    AppUtils.setRowStatusWithIcon(getActivity(),false,
                            R.id.bank_folio_floating_label_tv,false,R.id.bank_folio_error_label_tv,R.id.bank_folio_view,"",R.color.spinner_base_color);
                    dragDropMsgLayout.setVisibility(View.GONE);
                    ceasedWarningLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);

                }
                break;
            case R.id.mobile_sp:
                // mobileNumber is cleared first, so the placeholder leaves no earlier choice.
                mobileNumber = "";
                if (position != 0) {
                    // mobileNumbers holds the value to send; the spinner shows the label from the
                    // same entry.
                    mobileNumber = mobileNumbers.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.bank_mobile_floating_label_tv, false, R.id.bank_mobile_error_label_tv, R.id.bank_mobile_view, "", R.color.spinner_base_color);

                }
                else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.bank_mobile_floating_label_tv, false, R.id.bank_mobile_error_label_tv, R.id.bank_mobile_view, "", R.color.spinner_base_color);

                }
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * An unfinished drag is cancelled when the screen pauses.
     */
    @Override
    public void onPause() {
        if(swipeManager != null)
            swipeManager.cancelDrag();

        super.onPause();
    }

}
