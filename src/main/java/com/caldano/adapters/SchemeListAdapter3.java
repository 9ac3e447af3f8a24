/*
 * Lists NFO schemes with their name and minimum amount. On a Buy Now tap it passes the row's
 * NFOPurchaseResult, together with the NewFolioAmcResult at the same position, to an
 * OnNfoPurchaseListener. The two lists are matched only by index, so folioAmcs must hold an entry
 * for every scheme position. Only the button is wired for clicks; tapping elsewhere in the row
 * does nothing.
 */
package com.caldano.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnNfoPurchaseListener;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class SchemeListAdapter3 extends RecyclerView.Adapter<SchemeListAdapter3.SchemeViewHolder> {
    private Activity activity;
    private ArrayList<NFOPurchaseResult> nfoPurchases;
    private ArrayList<NewFolioAmcResult> folioAmcs;
    private OnNfoPurchaseListener listener;

    public SchemeListAdapter3(FragmentActivity activity, ArrayList<NFOPurchaseResult> schemeList,
                              ArrayList<NewFolioAmcResult> folioAmcs) {
        this.activity = activity;
        this.nfoPurchases = schemeList;
        this.folioAmcs = folioAmcs;
    }

    @Override
    public void onBindViewHolder(SchemeViewHolder holder, int position) {
        NFOPurchaseResult nfoPurchase = nfoPurchases.get(position);
        holder.schemeTv.setText(nfoPurchase.getPurchase().getSchemeName());
        // Builds text such as "Min Amount : " followed by the rupee label and the amount as
        // formatted by AppUtils.formatAmount.
        holder.minAmountTv.setText("Min Amount : " + activity.getResources().getString(R.string.rupees_unicode_label) + AppUtils.formatAmount(nfoPurchase.getPurchase().getMinAmount()));
    }

    public void setListener(OnNfoPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return nfoPurchases.size();
    }

    @Override
    public SchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nfo_scheme_list_new, parent, false);
        // Sets a minimum of a quarter of the parent's measured height, so a 1000 px tall list
        // gives rows at least 250 px; an unmeasured parent gives 0.
        v.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new SchemeViewHolder(v);
    }

    public class SchemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView schemeTv, minAmountTv;
        private Button buyNowBtn;

        public SchemeViewHolder(View itemView) {
            super(itemView);
            schemeTv = (TextView) itemView.findViewById(R.id.scheme_tv);
            minAmountTv = (TextView) itemView.findViewById(R.id.min_amount_tv);
            buyNowBtn = (Button) itemView.findViewById(R.id.nfo_buy_now);

            buyNowBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both lookups use the current adapter position, so the scheme and the folio result
            // come from the same index.
            NFOPurchaseResult selectedScheme = nfoPurchases.get(getAdapterPosition());
            NewFolioAmcResult folioAmcResult = folioAmcs.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.nfo_buy_now:
                    // There is no null check here, so setListener must be called before a button
                    // can be tapped.
                    listener.onNfoPurchased(selectedScheme, folioAmcResult);
                    break;
            }
        }
    }
}
