/*
 * Lists broker codes as strings in a RecyclerView, showing each one trimmed. A tap reports the
 * row's position and trimmed code to the OnResultReceivedListener given at construction. setItems
 * swaps in a new list only when the new list is non-empty.
 */
package com.caldano.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnResultReceivedListener;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class BrokerListAdapter2 extends RecyclerView.Adapter<BrokerListAdapter2.BrokerViewHolder> {
    /**
     * The constructor replaces this empty list with its argument and keeps that list by reference.
     */
    private ArrayList<String> items = new ArrayList<>();
    private Context context;
    private OnResultReceivedListener listener;

    public BrokerListAdapter2(Context context, ArrayList<String> items, OnResultReceivedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public class BrokerViewHolder extends RecyclerView.ViewHolder {

        TextView brokerCodeTv;

        public BrokerViewHolder(View v) {
            super(v);

            brokerCodeTv = (TextView) v.findViewById(R.id.broker_code);
        }
    }

    @Override
    public void onBindViewHolder(BrokerViewHolder viewHolder, final int position) {


        // An entry that AppUtils.isEmpty rejects after trimming gets empty text, so a recycled row
        // does not keep an earlier code.
        if (!AppUtils.isEmpty(items.get(position).trim())) {
            viewHolder.brokerCodeTv.setText(items.get(position).trim());
        } else {
            viewHolder.brokerCodeTv.setText("");
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the item is read again when the tap
                // happens.
                listener.onResultReceived(position, items.get(position).trim());
            }
        });
    }

    public void setItems(ArrayList<String> brokerListArrayList) {
        // An empty list is ignored and the old rows stay; otherwise the argument itself becomes
        // the backing list.
        if (brokerListArrayList.size() > 0) {
            this.items = new ArrayList<>();
            this.items = brokerListArrayList;
            notifyDataSetChanged();
        }
    }

    @Override
    public BrokerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.broker_list_tem, parent, false);
        return new BrokerViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
