/*
 * Lists per-AMC transaction summaries, showing for each AMC a count and a rupee amount for the
 * filter that filterType selects: purchase, switch or redeem. onBindViewHolder picks the matching
 * getters by comparing filterType with string resources, and it also records a one-letter
 * transaction type. Tapping a row builds a Bundle with the AMC name and code, that type and the
 * label. Only when the stored selected fragment is "TSLF" does the tap add a
 * TransactionSummaryDetailsFragment to the container, with animations and a back-stack entry.
 */
package com.caldano.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.TransactionSummaryList;
import com.caldano.transactions.ui.TransactionSummaryDetailsFragment;
import com.caldano.utils.AppUtils;

import java.util.List;

public class TransactionSummaryAdapter extends RecyclerView.Adapter<TransactionSummaryAdapter.SummaryViewHolder>
{
    private List<TransactionSummaryList> summaries;
    private Activity activity;
    private String filterType;
    private FragmentManager fragmentManager;
    /**
     * transactionType is shared by all rows and written during binding, so a tap sends whatever
     * the last bind wrote. Because filterType is fixed for an adapter, every bind writes the same
     * letter; before any bind the value is empty.
     */
    private String transactionType="",transactionsLabel="";

    public TransactionSummaryAdapter(Activity activity, List<TransactionSummaryList> summaries,
                                     String filterType, FragmentManager fragmentManager, String transactionsLabel)
    {
        this.summaries = summaries;
        this.activity = activity;
        this.filterType = filterType;
        this.fragmentManager = fragmentManager;
        this.transactionsLabel = transactionsLabel;
    }

    public class SummaryViewHolder extends RecyclerView.ViewHolder
    {
        private TextView amcNameView;
        private TextView countView;
        private TextView amountView;

        public SummaryViewHolder(View itemView)
        {
            super(itemView);
            amcNameView = (TextView) itemView.findViewById(R.id.amc_name_tv);
            countView = (TextView) itemView.findViewById(R.id.count_value);
            amountView = (TextView) itemView.findViewById(R.id.amount_value);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // getAdapterPosition gives the row's index at tap time, not the index it had
                    // when the holder was bound.
                    int position = getAdapterPosition();
                    TransactionSummaryList transactionSummaryList = summaries.get(position);
                    Bundle bundle=new Bundle();
                    bundle.putString("AMC_NAME",transactionSummaryList.getAmcName());
                    bundle.putString("AMC_CODE",transactionSummaryList.getAmcCode());
                    // This is "P", "S" or "R" from binding, or the initial empty value if no
                    // filter matched.
                    bundle.putString("TRANSACTION_TYPE",transactionType);
                    bundle.putString("TRANSACTIONS",transactionsLabel);

                    Fragment fragment=new TransactionSummaryDetailsFragment();
                    fragment.setArguments(bundle);

                    // The details screen opens only when the stored selected fragment equals
                    // "TSLF"; otherwise the tap builds the bundle and does nothing more.
                    if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(),"TSLF"))
                    {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // add keeps the list fragment in place, so the back-stack entry lets Back
                        // remove the details fragment and reveal the list underneath.
                        fragmentTransaction.addToBackStack(null);
                        // setCustomAnimations takes the enter, exit, pop-enter and pop-exit
                        // animations in that order, so the last two play when Back pops the entry.
                        fragmentTransaction.setCustomAnimations(R.anim.right_to_left_in,R.anim.right_to_left_out,
                                R.anim.left_to_right_in,R.anim.left_to_right_out);
                        fragmentTransaction.add(R.id.container, fragment);
                        fragmentTransaction.commit();
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position)
    {
        TransactionSummaryList transactionSummary = summaries.get(position);

        // The displayed amount is the rupee symbol, a space, and then the value formatted by
        // AppUtils.formatAmount.
        String symbol = activity.getString(R.string.rupees_unicode_label);
        String count="";
        String amount="";

        // Filters are matched against string resources, so filterType must equal one of those
        // resource texts. Any other value leaves count and amount empty and transactionType
        // unchanged.
        if (TextUtils.equals(filterType,activity.getString(R.string.txn_purchase_label)))
        {
            transactionType = "P";
            // Each filter reads its own pair of count and amount getters.
            count = transactionSummary.getPurchaseCount();
            amount = symbol + " " + AppUtils.formatAmount(transactionSummary.getPurchaseAmount());
        }
        else if (TextUtils.equals(filterType,activity.getString(R.string.txn_switch_label)))
        {
            transactionType = "S";
            count = transactionSummary.getSwitchCount();
            amount = symbol + " " + AppUtils.formatAmount(transactionSummary.getSwitchAmount());
        }
        else if (TextUtils.equals(filterType,activity.getString(R.string.txn_redeem_label)))
        {
            transactionType = "R";
            count = transactionSummary.getRedeemCount();
            amount = symbol + " " + AppUtils.formatAmount(transactionSummary.getRedeemAmount());
        }

        // The AMC name is shown whatever the filter.
        holder.amcNameView.setText(transactionSummary.getAmcName());
        holder.countView.setText(count);
        holder.amountView.setText(amount);
    }

    @Override
    public int getItemCount()
    {
        return summaries.size();
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated from the parent's context; the stored activity is used only for string
        // resources.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_list_row, parent, false);
        return new SummaryViewHolder(rootView);
    }

}
