/*
 * Shows what's-new entries as a title, a message and underlined action text, and passes the action
 * text and its row position to an OnStringIntListener when the action is tapped. replaceItems
 * swaps in a copy of a new list and redraws every row, and binding reads from whatever list is
 * current.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnStringIntListener;
import com.caldano.objects.WhatsNewObjectsResult;

import java.util.ArrayList;

public class WhatsNewAdapter extends RecyclerView.Adapter<WhatsNewAdapter.WhatsNewViewHolder> {

    private Context context;
    private ArrayList<WhatsNewObjectsResult> items;
    private OnStringIntListener listener;

    public WhatsNewAdapter(Context context, ArrayList<WhatsNewObjectsResult> items,
                           OnStringIntListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final WhatsNewViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            holder.titleTv.setText(items.get(position).getTitle());
            holder.messageTv.setText(items.get(position).getMessage());
            holder.actionTv.setText(items.get(position).getActionText());
            // OR-ing adds only the underline bit, so binding the same recycled view again leaves
            // the flags unchanged.
            holder.actionTv.setPaintFlags(holder.actionTv.getPaintFlags() |
                    Paint.UNDERLINE_TEXT_FLAG);
            // A new click listener is set on each bind and replaces the old one, capturing this
            // bind's position; a tap then reads the action text from items at that position.
            holder.actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStringIntResult(items.get(position).getActionText(), position);
                }
            });
        } catch (Exception e) {
            // Any exception during binding is printed, and the row keeps whatever was set before
            // the failure.
            e.printStackTrace();
        }
    }

    public void replaceItems(ArrayList<WhatsNewObjectsResult> items) {
        // A fresh list is filled, so later changes to the caller's list do not alter what the
        // adapter shows.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WhatsNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_whats_new_layout,
                parent, false);
        return new WhatsNewViewHolder(view);
    }

    public class WhatsNewViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private TextView messageTv;
        private TextView actionTv;

        public WhatsNewViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tittle_tv);
            messageTv = itemView.findViewById(R.id.message_tv);
            actionTv = itemView.findViewById(R.id.action_submit_btn);
        }
    }

}
