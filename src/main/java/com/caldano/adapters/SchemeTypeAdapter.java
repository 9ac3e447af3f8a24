/*
 * Lists scheme types, each with a checkbox and its available amount shown in brackets after the
 * rupee label. A checkbox tap replaces the item at the holder's current position with a new
 * SchemeTypeSelectionResult carrying "Y" or "N". It then passes the whole list and that position
 * to SchemeTypeSelectionListener. Binding sets each checkbox from the item's selected flag.
 */
package com.caldano.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.SchemeTypeSelectionResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

/**********************************************
 **********************************************
 **********************************************
 *
 *
 * Adapter for selecting scheme types.
 */

public class SchemeTypeAdapter extends RecyclerView.Adapter<SchemeTypeAdapter.SchemeTypeViewHolder> {

    private Context context;
    /**
     * The constructor keeps the caller's list by reference, so the replacements made on taps show
     * up in that list.
     */
    private ArrayList<SchemeTypeSelectionResult> schemes = new ArrayList<>();

    private SchemeTypeSelectionListener selectionListener;

    public SchemeTypeAdapter(Context context, ArrayList<SchemeTypeSelectionResult> schemes) {
        this.context = context;
        this.schemes = schemes;
    }

    public void setSelectionListener(SchemeTypeSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SchemeTypeSelectionListener{
        void onSchemeSelected(ArrayList<SchemeTypeSelectionResult> schemes, int position);
    }


    public class SchemeTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;
        private TextView schemeTypeTv, clearAmountTv;

        public SchemeTypeViewHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.scheme_type_selection_cb);
            schemeTypeTv = (TextView) v.findViewById(R.id.scheme_type_tv);
            clearAmountTv = (TextView) v.findViewById(R.id.clear_amount_tv);

            // The holder is the checkbox's click listener, so each tap goes to onClick below.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A CheckBox toggles before its click listener runs, so isChecked already gives the
            // new state.
            String selectedStatus = checkBox.isChecked()?"Y":"N";

            // Builds a new result instead of changing the old one; the type and amount are kept
            // and only the flag changes.
            SchemeTypeSelectionResult schemeTypeSelectionResult = new SchemeTypeSelectionResult(
                    schemes.get(getAdapterPosition()).getSchemeType(), selectedStatus, schemes.get(getAdapterPosition()).getAvailableAmount()
            );

            schemes.set(getAdapterPosition(), schemeTypeSelectionResult);

            // No null check here, so setSelectionListener must be called before the first tap.
            selectionListener.onSchemeSelected(schemes, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(SchemeTypeViewHolder viewHolder, final int position) {
        try {
            viewHolder.schemeTypeTv.setText(schemes.get(position).getSchemeType().trim());
            String amountText;

            String amount = AppUtils.formatAmount(schemes.get(position).getAvailableAmount());
            String rs = context.getResources().getString(R.string.rupees_unicode_label);

            // If formatAmount returns "1,000", the text becomes "(" + rupee label + "1,000" + ")".
            amountText = "(" + rs + amount + ")";

            viewHolder.clearAmountTv.setText(amountText);

            if (TextUtils.equals(schemes.get(position).getSelectedFlag(), "Y")){
                viewHolder.checkBox.setChecked(true);

            }else if (TextUtils.equals(schemes.get(position).getSelectedFlag(), "N")){
                viewHolder.checkBox.setChecked(false);
            }
        }catch (Exception e){
            // Logs and leaves the row with whatever was set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return schemes.size();
    }

    @Override
    public SchemeTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.redemption_guide_scheme_type_selection_layout, parent, false);

        // Each row is at least a quarter of the parent's measured height, so 800 px gives 200 px;
        // an unmeasured parent reports 0, which sets no minimum.
        v.setMinimumHeight(parent.getMeasuredHeight() / 4);

        return new SchemeTypeViewHolder(v);
    }



}
