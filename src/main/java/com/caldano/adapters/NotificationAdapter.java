package com.caldano.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CommonActivity;
import com.caldano.objects.NotificationResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a notification list, styled as read or unread, with a renew button on SIPRENEWAL
 * rows.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private List<NotificationResult> notifications;
    private NotificationClickListener clickListener;
    private Activity activity;

    /**
     * The list is kept by reference, not copied, so callers must notify the adapter after changing
     * it.
     */
    public NotificationAdapter(FragmentActivity activity, ArrayList<NotificationResult> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    public void setClickListener(NotificationClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, final int position) {
        final NotificationResult result = notifications.get(position);
        holder.msgContentTv.setText(result.getMessage());
        holder.headingTv.setText(result.getHeading());
        holder.createdDateTv.setText(result.getCreatedDate());
        // The read style is applied first because holders are recycled. The unread branch below
        // overrides it, so every bind starts from a known state.
        holder.readStatusIv.setColorFilter(ContextCompat.getColor(activity, R.color.spinner_underline_color));
        holder.headingTv.setTextColor(ContextCompat.getColor(activity, R.color.dark_gery));
        holder.msgContentTv.setTextColor(ContextCompat.getColor(activity, R.color.dark_gery));
        holder.msgContentTv.setTypeface(null, Typeface.NORMAL);
        holder.createdDateTv.setTextColor(ContextCompat.getColor(activity, R.color.dark_gery));
        holder.createdDateTv.setTypeface(null, Typeface.NORMAL);

        // Hidden first, so that a recycled row from a SIPRENEWAL item does not keep a visible
        // button.
        holder.renewSipBtn.setVisibility(View.GONE);
        if (TextUtils.equals(notifications.get(position).getNotificationType(), "SIPRENEWAL")){
            holder.renewSipBtn.setVisibility(View.VISIBLE);
        }

        final String readFlag = result.getReadFlag();
        // A flag of "N", or one AppUtils.isEmpty accepts, counts as unread. Any other value keeps
        // the read style.
        if (TextUtils.equals(readFlag, "N") || AppUtils.isEmpty(readFlag)) {
            // unread
            holder.readStatusIv.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent));
            holder.headingTv.setTextColor(ContextCompat.getColor(activity, R.color.BlackColor));
            holder.msgContentTv.setTextColor(ContextCompat.getColor(activity, R.color.BlackColor));
            holder.msgContentTv.setTypeface(null,Typeface.BOLD);
            holder.createdDateTv.setTextColor(ContextCompat.getColor(activity, R.color.BlackColor));
            holder.createdDateTv.setTypeface(null,Typeface.BOLD);
        }

        // The bundle keys, including "amc code" with its space, are passed verbatim. Renaming one
        // changes the extras the started activity receives.
        holder.renewSipBtn.setOnClickListener(view -> {
            Bundle amcBundle = new Bundle();
            amcBundle.putString("sip_renewal_done_through","in_app_notification");
            amcBundle.putString("amc code", notifications.get(position).getAmcCode());
            amcBundle.putString("scheme_code", notifications.get(position).getSchemeCode());
            amcBundle.putString("USER_TRXNNO", notifications.get(position).getUserTrxnNo());
            amcBundle.putString("fragment_name", "DSRF");
            // Request code 500 comes back with the result to this activity's onActivityResult.
            activity.startActivityForResult(new Intent(activity, CommonActivity.class).putExtras(amcBundle), 500);
        });

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.notification_color_list_item,
                parent, false);
        return new NotificationViewHolder(view);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView headingTv;
        private TextView msgContentTv;
        private TextView createdDateTv;
        private ImageView readStatusIv;
        private Button renewSipBtn;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            headingTv = (TextView) itemView.findViewById(R.id.heading_tv);
            msgContentTv = (TextView) itemView.findViewById(R.id.msg_content_tv);
            createdDateTv = (TextView) itemView.findViewById(R.id.created_date_tv);
            readStatusIv = (ImageView) itemView.findViewById(R.id.read_statusIv);
            renewSipBtn = itemView.findViewById(R.id.renew_sip_btn);
            itemView.setOnClickListener(this);
        }

        /**
         * Only unread rows report a click. Taps on read rows do nothing.
         */
        @Override
        public void onClick(View v) {
            final String readFlag = notifications.get(getAdapterPosition()).getReadFlag();
            // There is no null check, so setClickListener must have been called before an unread
            // row can be tapped.
            if (TextUtils.equals(readFlag, "N") ||
                    AppUtils.isEmpty(readFlag))
                clickListener.onItemClick(notifications.get(getAdapterPosition()).getNotificationId(), getAdapterPosition());
        }


    }

    public interface NotificationClickListener {
        void onItemClick(String notificationId, int position);
    }

}
