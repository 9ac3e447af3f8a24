/*
 * Lists systematic transaction enquiry results, one row per SIPEnquiryResult. Each row shows the
 * fund name, folio, scheme, instalment amount, a status date picked by enquiryType, and
 * instalments done out of total. A row click gathers the record's fields into "label~value"
 * strings and starts SystematicEnquiryDialogActivity for a result with request code 400, passing
 * the full result list and the row position. The renew button starts CommonActivity with request
 * code 500 when the record's renewal flag is "Y". transactionType and enquiryType are fixed per
 * adapter and control both the row layout and which details are sent.
 */
package com.caldano.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CommonActivity;
import com.caldano.objects.SIPEnquiryResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.SystematicEnquiryDialogActivity;

import java.util.ArrayList;

public class SipEnquiryAdapter extends RecyclerView.Adapter<SipEnquiryAdapter.SipEnquiryViewHolder> {

    /**
     * Passed on unchanged to the details dialog as its title.
     */
    private String title;
    /**
     * transactionType is compared with "SIP" and "STP"; enquiryType is compared with "Pending",
     * "Active", "Completed", "Ceased" and "Paused" in onBindViewHolder and onClick.
     */
    private String transactionType, enquiryType;
    private Activity activity;
    private ArrayList<SIPEnquiryResult> results;

    public SipEnquiryAdapter(Activity activity, String title, ArrayList<SIPEnquiryResult> results, String transactionType, String enquiryType) {

        this.activity = activity;
        this.title = title;
        this.results = results;
        this.transactionType = transactionType;
        this.enquiryType = enquiryType;
    }

    public class SipEnquiryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mfName, folioName, sourceScheme, targetScheme, amount, statusDate, installmentCount;
        private LinearLayout parentLayout;
        private Button renewButton;

        public SipEnquiryViewHolder(View itemView) {
            super(itemView);
            mfName = (TextView) itemView.findViewById(R.id.mf_name_Tv);
            folioName = (TextView) itemView.findViewById(R.id.folio_investor_name_tv);
            sourceScheme = (TextView) itemView.findViewById(R.id.source_scheme_name_tv);
            targetScheme = (TextView) itemView.findViewById(R.id.target_scheme_name_tv);
            amount = (TextView) itemView.findViewById(R.id.amount_tv);
            statusDate  = (TextView) itemView.findViewById(R.id.status_date_tv);
            installmentCount  = (TextView) itemView.findViewById(R.id.no_of_installment_tv);
            renewButton = (Button) itemView.findViewById(R.id.renew_sip_btn);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            // The row and the renew button share this listener; onClick tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            renewButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only a click on a view whose id is parent_layout opens the details.
            if (view.getId() == R.id.parent_layout) {
                int adapterPosition = getAdapterPosition();
                try {
                    // For transactionType "SIP" the dates row is labelled "SIP Date(s)".
                    String datesLabel = transactionType + " Date(s)";

                    ArrayList<String> inputsList = new ArrayList<>();
                    // The dialog receives these entries in this fixed order. Fields with empty
                    // values are left out, so the list can be shorter than the number of calls.
                    addDetail(inputsList, "Transaction Id", results.get(adapterPosition).getSipEnquiry().getTransactionId());
                    addDetail(inputsList, "MF Name", results.get(adapterPosition).getSipEnquiry().getMfName());
                    addDetail(inputsList,"Folio No / \nInvestor Name",results.get(adapterPosition).getSipEnquiry().getFolioInvestorName());
                    addDetail(inputsList,"Scheme Code / Name", results.get(adapterPosition).getSipEnquiry().getSchemeCode()+" / "+ results.get(adapterPosition).getSipEnquiry().getSchemeName());
                    addDetail(inputsList, datesLabel, results.get(adapterPosition).getSipEnquiry().getTransactionDates());
                    addDetail(inputsList, "Frequency", results.get(adapterPosition).getSipEnquiry().getFrequency());
                    addDetail(inputsList, "From Date", results.get(adapterPosition).getSipEnquiry().getFromDate());
                    addDetail(inputsList, "To Date", results.get(adapterPosition).getSipEnquiry().getToDate());
                    // Amounts are shown as the rupee label, a space, and AppUtils.formatAmount's
                    // text of the raw value.
                    String installmentAmount = activity.getString(R.string.rupees_unicode_label) + " " + AppUtils.formatAmount(results.get(adapterPosition).getSipEnquiry().getInstallmentAmount());
                    addDetail(inputsList, "Installment Amount", installmentAmount);
                    addDetail(inputsList, "Total Installments", results.get(adapterPosition).getSipEnquiry().getTotalInstallments());
                    String totalAmount = activity.getString(R.string.rupees_unicode_label) + " " + AppUtils.formatAmount(results.get(adapterPosition).getSipEnquiry().getTotalAmount());
                    addDetail(inputsList, "Total Amount", totalAmount);
                    // Pending records get no execution dates. Paused records get the pause window
                    // and resume date instead of a next instalment date. All other types get the
                    // last executed and next instalment dates when these are present.
                    if (!TextUtils.equals(enquiryType, "Pending")) {
                        if (!AppUtils.isEmpty(results.get(adapterPosition).getSipEnquiry().getLastExecutedDate()))
                            addDetail(inputsList, "Last Executed Date", results.get(adapterPosition).getSipEnquiry().getLastExecutedDate());
                        if (!TextUtils.equals(enquiryType, "Paused")) {
                            if (!AppUtils.isEmpty(results.get(adapterPosition).getSipEnquiry().getNextInstalmentDate()))
                                addDetail(inputsList, "Next Instalment Date", results.get(adapterPosition).getSipEnquiry().getNextInstalmentDate());
                        } else {
                            addDetail(inputsList, "Paused From", results.get(adapterPosition).getSipEnquiry().getPausedFrom());
                            addDetail(inputsList, "Paused To", results.get(adapterPosition).getSipEnquiry().getPausedTo());
                            addDetail(inputsList, "SIP Resume Date", results.get(adapterPosition).getSipEnquiry().getResumeDate());
                        }
                    }
                    addDetail(inputsList, "Mode of Payment", results.get(adapterPosition).getSipEnquiry().getPaymentMode());
                    addDetail(inputsList, "Bank Name", results.get(adapterPosition).getSipEnquiry().getBankName());
                    addDetail(inputsList, "SRN/URN/UMRN/Ref#", results.get(adapterPosition).getSipEnquiry().getReferenceNumber());

                    // The whole list goes along with the position so the dialog can read the
                    // selected record. Cancellation status, enable status and AMC code are also
                    // sent for that record. Request code 400 returns to the activity's
                    // onActivityResult.
                    activity.startActivityForResult(new Intent(activity, SystematicEnquiryDialogActivity.class).putParcelableArrayListExtra("resultant_list", results).putStringArrayListExtra("resultant_list1", inputsList).putExtra("position", adapterPosition).putExtra("title", title).putExtra("enquiry_type", enquiryType).putExtra("transaction_type", transactionType).putExtra("cancellation_status", results.get(adapterPosition).getSipEnquiry().getCancellationStatus()).putExtra("systematic_enquiry_enable_status", results.get(adapterPosition).getSipEnquiry().getEnquiryEnableStatus()).putExtra("amc code", results.get(adapterPosition).getSipEnquiry().getAmcCode()), 400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(view.getId() == R.id.renew_sip_btn){
                // The flag is checked again at click time. Binding shows the button only for SIP
                // records of Active or Completed enquiries that have this flag.
                if (TextUtils.equals(results.get(getAdapterPosition()).getSipEnquiry().getRenewalFlag(), "Y")){
                    // The bundle carries the renewal source, AMC code, scheme code, transaction
                    // number and the fragment_name value that CommonActivity receives; the result
                    // comes back with request code 500.
                    Bundle bundle = new Bundle();
                    bundle.putString("sip_renewal_done_through", "systematic_transaction_enquiry");
                    bundle.putString("amc code", results.get(getAdapterPosition()).getSipEnquiry().getAmcCode());
                    bundle.putString("scheme_code", results.get(getAdapterPosition()).getSipEnquiry().getSchemeCode());
                    bundle.putString("USER_TRXNNO", results.get(getAdapterPosition()).getSipEnquiry().getTransactionId());
                    bundle.putString("fragment_name", "DSRF");
                    activity.startActivityForResult(new Intent(activity, CommonActivity.class).putExtras(bundle), 500);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    // Entries are stored as "label~value"; empty values are skipped
    private void addDetail(ArrayList<String> details, String label, String value) {
        if (!AppUtils.isEmpty(value)) {
            details.add(label + "~" + value);
        }
    }

    @Override
    public SipEnquiryAdapter.SipEnquiryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(activity).inflate(R.layout.fragment_sip_enquiry_list_item_new2, parent, false);
        return new SipEnquiryAdapter.SipEnquiryViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(SipEnquiryAdapter.SipEnquiryViewHolder holder, int position) {
        try {
            holder.mfName.setText(results.get(position).getSipEnquiry().getMfName());
            holder.folioName.setText(results.get(position).getSipEnquiry().getFolioInvestorName());
            // Shown as "code/name", for example "123/Equity Fund".
            String schemeInfo = results.get(position).getSipEnquiry().getSchemeCode() + "/" + results.get(position).getSipEnquiry().getSchemeName();
            holder.sourceScheme.setText(schemeInfo);

            // Only STP rows show a target scheme. Visibility is set in both branches because
            // holders are recycled.
            if (TextUtils.equals(transactionType, "STP")) {
                holder.targetScheme.setVisibility(View.VISIBLE);
                String targetInfo = results.get(position).getSipEnquiry().getTargetSchemeCode() + "/" + results.get(position).getSipEnquiry().getTargetSchemeName();
                holder.targetScheme.setText(targetInfo);
            } else {
                holder.targetScheme.setVisibility(View.GONE);
            }

            String value = AppUtils.formatAmount(results.get(position).getSipEnquiry().getInstallmentAmount());
            String statusValue = "";

            holder.amount.setText(value);
            // Reset on every bind because a recycled holder may still show the button, or have the
            // count hidden, from its previous row.
            holder.renewButton.setVisibility(View.GONE);
            holder.installmentCount.setVisibility(View.VISIBLE);

            // Status date by enquiryType: Pending shows the transaction dates, Active and Ceased
            // the next instalment date, Completed the to date, and Paused the paused-from date.
            // Any other value leaves it empty.
            if (TextUtils.equals(enquiryType, "Pending"))
                statusValue = results.get(position).getSipEnquiry().getTransactionDates();
            else if (TextUtils.equals(enquiryType, "Active")) {

                statusValue = results.get(position).getSipEnquiry().getNextInstalmentDate();
                // Renewal is offered only for SIP records whose renewal flag is "Y".
                if (TextUtils.equals(results.get(position).getSipEnquiry().getRenewalFlag(), "Y") && TextUtils.equals(transactionType, "SIP")){
                    holder.renewButton.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals(enquiryType, "Completed")) {
                statusValue = results.get(position).getSipEnquiry().getToDate();
                if (TextUtils.equals(results.get(position).getSipEnquiry().getRenewalFlag(), "Y") && TextUtils.equals(transactionType, "SIP")){
                    holder.renewButton.setVisibility(View.VISIBLE);
                }
            }
            else if (TextUtils.equals(enquiryType, "Ceased"))
                statusValue = results.get(position).getSipEnquiry().getNextInstalmentDate();
            else if (TextUtils.equals(enquiryType, "Paused")){
                statusValue = results.get(position).getSipEnquiry().getPausedFrom();
                // Paused rows hide the instalment count.
                holder.installmentCount.setVisibility(View.GONE);
            }

            holder.statusDate.setText(statusValue);
            // Shown as done over total, for example "4/12".
            String instalCount = results.get(position).getSipEnquiry().getInstallmentsDone() + "/" + results.get(position).getSipEnquiry().getTotalInstallments();
            holder.installmentCount.setText(instalCount);
            // Rows alternate between white and light grey: position 0 is white, 1 is grey, 2 is
            // white.
            if (position % 2 == 0) {
                holder.parentLayout.setBackgroundColor(Color.WHITE);
            } else {
                holder.parentLayout.setBackgroundColor(Color.parseColor("#EDEDED"));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
