/*
 * Lists watch-list schemes with the AMC name, scheme and plan, and the NAV with its date, and
 * colours the NAV by the sign of its percentage change with an up or down arrow. Each row has a
 * navigate icon and a delete icon; their taps go, with the row's WatchListData, to a
 * WatchListActionListener set through setListener. Binding first restores the NAV view's default
 * colour and clears its arrow, then updateChangeView applies the change styling, so recycled rows
 * never keep a previous item's look.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.WatchListData;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchListAdapter extends RecyclerView.Adapter<WatchListAdapter.WatchListViewHolder> {
    private Activity activity;
    private List<WatchListData> items;
    private WatchListActionListener listener;

    public WatchListAdapter(FragmentActivity activity, ArrayList<WatchListData> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * @param value     text to show
     * @param perChange change, negative or positive
     * @param targetTv  view to update
     */
    private void updateChangeView(String value, String perChange, TextView targetTv) {
        // A change containing a minus sign is treated as a fall, and any other value that parses
        // above zero as a rise. Zero leaves the colour and drawable as the caller set them; for
        // example "-1.2" gives the down arrow and "0.00" gives neither.
        try {
            String change = value;
            if (!TextUtils.equals(perChange, "N.A.")) {
                if (perChange.contains("-")) {
                    change = value;
                    targetTv.setTextColor(Color.parseColor("#DD2C00"));
                    Drawable img = ContextCompat.getDrawable(activity, R.drawable.ic_nav_arrow_down);
                    targetTv.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                } else if (Double.parseDouble(perChange) > 0) {
                    targetTv.setTextColor(Color.parseColor("#1B5E20"));
                    change = value;
                    Drawable img = ContextCompat.getDrawable(activity, R.drawable.ic_nav_arrow_up);
                    targetTv.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                }
            } else {
                // The literal "N.A." change shows N.A in place of the NAV text.
                change = "N.A";
            }
            targetTv.setText(change);
        } catch (Exception e) {
            // Reached when perChange is null or not a number, for example "abc" fails parseDouble;
            // the row then shows the raw change string rather than the NAV.
            targetTv.setText(perChange);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(WatchListViewHolder holder, int position) {
        String rupee = activity.getString(R.string.rupees_unicode_label);
        WatchListData item = items.get(position);
        holder.amcNameTv.setText(item.getAmcName());
        holder.schemeValueTv.setText(item.getSchemeName() + " / " + item.getSchemePlan());
        String navText = rupee + " " + AppUtils.formatAmount(item.getNav());
        holder.navValueTv.setText(navText);

        holder.navDateTv.setText(item.getNavDate());
        String navChange = item.getNavChange();
        // The colour and arrow are reset before updateChangeView, because it sets them only for
        // non-zero changes, and a recycled holder would otherwise keep the last item's styling.
        holder.navValueTv.setTextColor(holder.defaultNavColors);
        holder.navValueTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        updateChangeView(navText, navChange, holder.navValueTv);
    }

    public void setListener(WatchListActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WatchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.watch_list_item_new,
                parent, false);
        return new WatchListViewHolder(view);
    }

    public interface WatchListActionListener {
        void onNavigate(WatchListData data, int position);

        void onDelete(WatchListData data);
    }

    class WatchListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView amcNameTv, schemeValueTv, navValueTv, navDateTv;
        private ImageView navIcon, deleteIcon;
        private ColorStateList defaultNavColors;

        WatchListViewHolder(View itemView) {
            super(itemView);
            amcNameTv = (TextView) itemView.findViewById(R.id.amc_name);
            schemeValueTv = (TextView) itemView.findViewById(R.id.scheme_value_tv);
            navValueTv = (TextView) itemView.findViewById(R.id.nav_value_tv);
            // Captured right after inflation, before any binding, so it holds the layout's own
            // colours that are used to reset recycled rows.
            defaultNavColors = navValueTv.getTextColors();
            navDateTv = (TextView) itemView.findViewById(R.id.nav_date_value_tv);
            navIcon = (ImageView) itemView.findViewById(R.id.watchlist_nav);
            deleteIcon = (ImageView) itemView.findViewById(R.id.watchlist_del);

            navIcon.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both icons share this handler and the clicked view's id picks the action.
            // setListener must have been called first, since the listener is used without a null
            // check.
            WatchListData clickedData = items.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.watchlist_del:
                    listener.onDelete(clickedData);
                    break;
                case R.id.watchlist_nav:
                    listener.onNavigate(clickedData, getAdapterPosition());
                    break;
            }
        }
    }
}
