/*
 * Shows SIP renewals in rows whose view ids are named for folios, so the three label views are
 * retitled as scheme, SIP amount and expiry date. Each row shows "code/name", the formatted amount
 * and the expiry date, and rows whose selected flag is "Y" are highlighted. A tap passes the whole
 * list and the row's current adapter position to OnRenewalsLoadedListener. setSipRenewals refills
 * the held list in place.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnRenewalsLoadedListener;
import com.caldano.objects.SIPRenewalObjectResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

/**********************************************
 **********************************************
 **********************************************
 *
 *
 * Adapter for displaying scheme list.
 */


public class DigiSipSchemeAdapter extends RecyclerView.Adapter<DigiSipSchemeAdapter.SchemeViewHolder> {

    private Context context;
    /**
     * Held by reference, so setSipRenewals clears and refills the caller's list too.
     */
    private ArrayList<SIPRenewalObjectResult> sipRenewals;
    private OnRenewalsLoadedListener listener;

    public DigiSipSchemeAdapter(Context context, ArrayList<SIPRenewalObjectResult> sipRenewals,
                                OnRenewalsLoadedListener listener) {
        this.context = context;
        this.sipRenewals = sipRenewals;
        this.listener = listener;
    }

    public class SchemeViewHolder extends RecyclerView.ViewHolder {

        private View folioItemView;
        private TextView folioLabelTv, nomineeLabelTv, jointHolderLabelTv;
        private TextView folioNoTv, nomineeNameTv, jointHolderTv;

        public SchemeViewHolder(View v) {
            super(v);

            folioItemView = v.findViewById(R.id.folio_list_item_view);
            folioLabelTv = (TextView) v.findViewById(R.id.folio_label_tv);
            nomineeLabelTv = (TextView) v.findViewById(R.id.nominee_label_tv);
            jointHolderLabelTv = (TextView) v.findViewById(R.id.joint_holder_label_tv);

            folioNoTv = (TextView) v.findViewById(R.id.folio_no_tv);
            nomineeNameTv = (TextView) v.findViewById(R.id.nominee_name_tv);
            jointHolderTv = (TextView) v.findViewById(R.id.joint_holder_tv);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(SchemeViewHolder viewHolder, final @SuppressLint("RecyclerView") int position) {
        try {

            // The labels are set on every bind because the layout's views carry folio, nominee and
            // joint-holder ids.
            viewHolder.folioLabelTv.setText(R.string.scheme_code_name);
            viewHolder.nomineeLabelTv.setText(R.string.sip_amount);
            viewHolder.jointHolderLabelTv.setText(R.string.sip_expiry_date);

            // The name is appended after "/" only when the code is non-empty; code "ABC" with name
            // "Growth" shows "ABC/Growth".
            if (!AppUtils.isEmpty(sipRenewals.get(position).getSchemeCode())) {
                viewHolder.folioNoTv.setText(sipRenewals.get(position).getSchemeCode()+"/"+sipRenewals.get(position).getSchemeName());
            } else {
                viewHolder.folioNoTv.setText("");
            }

            // Empty values clear the recycled text, in this field and the other two.
            if (!AppUtils.isEmpty(sipRenewals.get(position).getSipAmount())){
                // The raw amount string goes through AppUtils.formatAmount before it is shown.
                viewHolder.nomineeNameTv.setText(AppUtils.formatAmount(
                        sipRenewals.get(position).getSipAmount()));
            } else {
                viewHolder.nomineeNameTv.setText("");
            }
            if (!AppUtils.isEmpty(sipRenewals.get(position).getSipExpiryDate())) {
                viewHolder.jointHolderTv.setText(sipRenewals.get(position).getSipExpiryDate());
            } else {
                viewHolder.jointHolderTv.setText("");
            }

            // Only an exact "Y" highlights; anything else resets the row to white.
            if (TextUtils.equals(sipRenewals.get(position).getSelectedFlag(), "Y")){
                viewHolder.folioItemView.setBackgroundColor(Color.parseColor("#01bfa5"));

            }else {
                viewHolder.folioItemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            viewHolder.folioItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      // Reads the position when the tap happens, so it stays correct after inserts
                      // or moves; it is RecyclerView.NO_POSITION (-1) if the row has been removed.
                      listener.onRenewalsLoaded(sipRenewals, viewHolder.getAdapterPosition());
                }
            });

        }catch (Exception e){
            // Logs and leaves the row with whatever was set before the failure.
            e.printStackTrace();
        }
    }

    public void setSipRenewals(ArrayList<SIPRenewalObjectResult> sipRenewals) {
        // If the argument is the same list object that is held here, clear empties it first and no
        // rows remain.
        this.sipRenewals.clear();
        this.sipRenewals.addAll(sipRenewals);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sipRenewals.size();
    }

    @Override
    public SchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.digisip_scheme_list_item, parent, false);
        return new SchemeViewHolder(v);
    }


}
