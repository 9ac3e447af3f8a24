/*
 * Binds favourite fund entries to RecyclerView rows and forwards the buttons on each row to an
 * OnFavouriteListener supplied through setListener. onBindViewHolder fills the text fields from
 * each item's details. It then calls applyChangeStyle, which recolours the NAV field and sets an
 * arrow from the sign of the NAV change. The text colours of the first row created are kept in an
 * adapter field, so later binds can restore them on recycled rows. The listener must be set before
 * any button is tapped, because onClick calls it directly.
 */
package com.caldano.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.caldano.callbacks2.OnFavouriteListener;
import com.caldano.objects.FavouriteListResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class FavouriteListAdapter extends RecyclerView.Adapter<FavouriteListAdapter.FavouriteViewHolder> {
    /**
     * Receives buy, chart and delete taps; it stays null until setListener is called.
     */
    private OnFavouriteListener listener;
    private ArrayList<FavouriteListResult> items;
    private Activity activity;
    /**
     * Text colours taken from the first row's NAV view and shared by all rows. They are reapplied
     * for a zero or "N.A." change, so a recycled row drops the red or green of the item it showed
     * before.
     */
    private ColorStateList defaultNavColors;

    public FavouriteListAdapter(FragmentActivity activity, ArrayList<FavouriteListResult> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Styles navValue from the sign of change; the text shown comes from the second argument,
     * which onBindViewHolder fills with the NAV. Change "-1.5" with "-10.2" shows "(10.2)" in bold
     * red with a down arrow; "0.75" shows the value in bold green with an up arrow; "0" or "0.00"
     * shows it in normal weight with default colours and no arrow.
     */
    private void applyChangeStyle(String change, String changePercent, TextView navValue) {
        try {
            // A change of exactly "N.A." skips parsing and clears both colour and arrow.
            if (!TextUtils.equals(change, "N.A.")) {
                Drawable icon;
                // Any minus sign counts as a fall, so this branch does no parsing.
                if (change.contains("-")) {
                    String unsignedPercent = changePercent.replace("-", "");
                    navValue.setText("(" + unsignedPercent + ")");
                    navValue.setTextColor(Color.parseColor("#DD2C00"));
                    navValue.setTypeface(null, Typeface.BOLD);
                    icon = ContextCompat.getDrawable(activity, R.drawable.ic_nav_arrow_down);
                } else if (Double.parseDouble(change) > 0) {
                    navValue.setTextColor(Color.parseColor("#43A047"));
                    navValue.setText(changePercent);
                    navValue.setTypeface(null, Typeface.BOLD);
                    icon = ContextCompat.getDrawable(activity, R.drawable.ic_nav_arrow_up);
                } else {
                    navValue.setText(changePercent);
                    navValue.setTypeface(null, Typeface.NORMAL);
                    navValue.setTextColor(defaultNavColors);
                    navValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Zero returns here, before the drawable step, so the arrow is cleared by
                    // this branch instead.
                    return;
                }
                navValue.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            } else {
                navValue.setText("N.A");
                navValue.setTextColor(defaultNavColors);
                navValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } catch (Exception e) {
            navValue.setText(changePercent);
        }
    }

    @Override
    public void onBindViewHolder(FavouriteViewHolder myViewHolder, int i) {
        // Rupee sign from resources, placed before the formatted amount.
        String rs = activity.getString(R.string.rupees_unicode_label);

        FavouriteListResult item = items.get(i);
        myViewHolder.amcName.setText(item.getDetails().getAmcName());

        // Scheme name and category joined as "name / category".
        String schemeCat = item.getDetails().getSchemeName() + " / " + item.getDetails().getSchemeCategory();
        myViewHolder.schemeValue.setText(schemeCat);
        myViewHolder.paymentValue.setText(item.getDetails().getPaymentMode());
        myViewHolder.folioValue.setText(item.getDetails().getFolioNumber());
        myViewHolder.navValue.setText(item.getDetails().getNav());
        myViewHolder.navDateValue.setText(item.getDetails().getNavDate());

        String finalAmountText = rs + " " + AppUtils.formatAmount(item.getDetails().getAmount());
        // Overwrites the payment text set above with "type/mode/<rupee sign> <formatted amount>".
        myViewHolder.paymentValue.setText(item.getDetails().getPaymentType() + "/" + item.getDetails().getPaymentMode() + "/" + finalAmountText);

        // Runs last because it overwrites the NAV text set above and also sets its colour and
        // arrow.
        applyChangeStyle(item.getDetails().getNavChange(), item.getDetails().getNav(), myViewHolder.navValue);
    }

    public void setListener(OnFavouriteListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_list_item, parent, false);
        return new FavouriteViewHolder(view);
    }

    /**
     * Looks up the row's views once and routes all three buttons to a single onClick.
     */
    class FavouriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView amcName;
        private TextView schemeValue;
        private TextView paymentValue;
        private TextView folioValue;
        private TextView navDateValue;
        private TextView navValue;
        private ImageView buyNowButton;
        private ImageView navChartButton;
        private ImageView deleteButton;

        FavouriteViewHolder(View v) {
            super(v);

            amcName = (TextView) v.findViewById(R.id.amc_name);
            schemeValue = (TextView) v.findViewById(R.id.scheme_value);
            paymentValue = (TextView) v.findViewById(R.id.payment_value);
            folioValue = (TextView) v.findViewById(R.id.folio_value);
            navDateValue = (TextView) v.findViewById(R.id.nav_date_value);
            navValue = (TextView) v.findViewById(R.id.nav_value);
            // Only the first holder created stores the colours, before any binding has restyled
            // the view.
            if (defaultNavColors == null) {
                defaultNavColors = navValue.getTextColors();
            }
            buyNowButton = (ImageView) v.findViewById(R.id.fav_buy_now_btn);
            navChartButton = (ImageView) v.findViewById(R.id.nav_chart);
            deleteButton = (ImageView) v.findViewById(R.id.fav_del);


            buyNowButton.setOnClickListener(this);
            navChartButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The item is read at tap time from the current adapter position, so it follows
            // inserts and removals made since binding.
            FavouriteListResult item = items.get(getAdapterPosition());
            switch (view.getId()) {
                case R.id.fav_buy_now_btn:
                    listener.onBuyNowClicked(item, getAdapterPosition());
                    break;
                case R.id.nav_chart:
                    // The chart callback also receives the AMC code, scheme code and scheme name
                    // from the same item.
                    listener.onNavChartClicked(item, items.get(getAdapterPosition()).getDetails().getAmcCode(), items.get(getAdapterPosition()).getDetails().getSchemeCode(), items.get(getAdapterPosition()).getDetails().getSchemeName(), getAdapterPosition());
                    break;
                case R.id.fav_del:
                    // Delete passes only the item, with no position.
                    listener.onDeleteClicked(item);
                    break;
            }
        }
    }
}
