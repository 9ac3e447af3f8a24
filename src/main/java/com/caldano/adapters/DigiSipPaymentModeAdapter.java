/*
 * Lists payment modes, each with a name and a selector icon, and works out which one is marked.
 * During binding, a mode whose code equals selectedCode is marked and reported to
 * OnIndexToggleListener. When no mode in the list has that code, the mode whose default flag is
 * "Y" is marked instead. A tap reports a mode only when the list is unlocked and the mode is
 * active. setPaymentModes replaces the list and the lock flag but keeps selectedCode.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnIndexToggleListener;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

/**********************************************
 **********************************************
 **********************************************
 *
 *
 * Adapter for displaying payment modes.
 */


public class DigiSipPaymentModeAdapter extends RecyclerView.Adapter<DigiSipPaymentModeAdapter.PaymentModeViewHolder> {

    private Context context;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    /**
     * Set only by the constructor; it decides which row is marked on every bind.
     */
    private String selectedCode;
    private OnIndexToggleListener listener;
    /**
     * "Y" locks the list: taps report nothing and active modes are made unclickable.
     */
    private String lockFlag;

    public DigiSipPaymentModeAdapter(Context context, ArrayList<DigiSIPPaymentModeApiParameter> paymentModes,
                                     OnIndexToggleListener listener, String selectedCode, String lockFlag) {
        this.context = context;
        this.paymentModes = paymentModes;
        this.listener = listener;
        this.selectedCode = selectedCode;
        this.lockFlag = lockFlag;
    }

    public class PaymentModeViewHolder extends RecyclerView.ViewHolder {

        private TextView modeTv;
        private ImageView selectorIv;

        public PaymentModeViewHolder(View v) {
            super(v);

            modeTv = (TextView) v.findViewById(R.id.payment_mode_tv);
            selectorIv = (ImageView) v.findViewById(R.id.payment_selector_mode_iv);
        }
    }

    @Override
    public void onBindViewHolder(final PaymentModeViewHolder viewHolder, final @SuppressLint("RecyclerView") int position) {
        try {
            viewHolder.modeTv.setText(paymentModes.get(position).getPaymentModeName());

            viewHolder.modeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // lockFlag and the active flag are read when the tap happens, so a later
                    // setPaymentModes also affects listeners attached earlier.
                    if (!TextUtils.equals(lockFlag, "Y")) {
                        if (TextUtils.equals(paymentModes.get(position).getActiveFlag(), "Y")) {
                            // Sends false here, where the selection step in binding sends true.
                            listener.onIndexToggled(position, false);
                        }
                    }
                }
            });

            // An active mode ("Y") gets full opacity and is clickable unless locked. An inactive
            // one ("N") fades to 0.2 alpha and is unclickable. Any other value leaves the recycled
            // view's alpha and clickability.
            if (TextUtils.equals(paymentModes.get(position).getActiveFlag(), "Y")){
                if (!TextUtils.equals(lockFlag, "Y")) {
                    viewHolder.modeTv.setClickable(true);
                }else {
                    viewHolder.modeTv.setClickable(false);
                }
                viewHolder.modeTv.setAlpha(1.0f);
            }else if (TextUtils.equals(paymentModes.get(position).getActiveFlag(), "N")){
                viewHolder.modeTv.setAlpha(0.2f);
                viewHolder.modeTv.setClickable(false);
            }

            // The matching row shows the icon and calls the listener on each bind, so scrolling it
            // back into view reports it again.
            if (!AppUtils.isEmpty(selectedCode) && TextUtils.equals(paymentModes.get(position).getPaymentModeCode(), selectedCode)){
                if (TextUtils.equals(paymentModes.get(position).getPaymentModeCode(), selectedCode)) {
                    viewHolder.selectorIv.setVisibility(View.VISIBLE);
                    listener.onIndexToggled(position, true);
                }
            }else {
                // The default flag counts only when no mode has selectedCode. With modes A
                // (default "Y") and B, selectedCode "B" marks only B, while selectedCode "Z" or an
                // empty code marks A.
                if (!isSelectedCodePresent() && TextUtils.equals(paymentModes.get(position).getDefaultFlag(), "Y")){
                    viewHolder.selectorIv.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.selectorIv.setVisibility(View.INVISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setPaymentModes(ArrayList<DigiSIPPaymentModeApiParameter> paymentModes, String lockFlag) {
        // Copies the entries into a new list, unlike the constructor, which uses its argument
        // directly.
        this.paymentModes = new ArrayList<>();
        this.paymentModes.addAll(paymentModes);
        this.lockFlag = lockFlag;
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list and is called for every row that does not match, so binding n rows can
     * make up to n×n comparisons.
     */
    private boolean isSelectedCodePresent() {
        if (AppUtils.isEmpty(selectedCode)) return false;
        for (DigiSIPPaymentModeApiParameter mode : paymentModes) {
            if (TextUtils.equals(mode.getPaymentModeCode(), selectedCode)) return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return paymentModes.size();
    }

    @Override
    public PaymentModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.adapter_digisip_payment_mode_list_item, parent, false);
        return new PaymentModeViewHolder(v);
    }


}
