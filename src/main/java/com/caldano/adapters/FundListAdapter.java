/*
 * Fills side-menu ListView rows with one fund's totals each and reuses row views through a holder
 * kept in the row's tag. The row's RTA type decides which detail blocks are visible. Cost, market
 * value, appreciation, XIRR and weighted days are then written and coloured through AppUtils. The
 * context must be an Activity, because it is cast for colouring with no surrounding try.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.objects.DeviceRecord;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class FundListAdapter extends BaseAdapter {
    private ArrayList<DeviceRecord> items = new ArrayList<>();
    private Context context;

    public FundListAdapter(Context context, ArrayList<DeviceRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;
        FundRowHolder holder = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (row == null) {
            row = inflater.inflate(R.layout.side_menu_list_item, null);
            holder = new FundRowHolder();

            holder.fundName = (TextView) row.findViewById(R.id.fund_name);
            holder.costLayout = (RelativeLayout) row.findViewById(R.id.fund_list_cost_value_layout);
            holder.totalCost = (TextView) row.findViewById(R.id.total_cost_value);
            RelativeLayout marketValueLayout = (RelativeLayout) row.findViewById(R.id.fund_list_market_value_layout);
            holder.totalMarket = (TextView) row.findViewById(R.id.total_market_value);
            holder.appreciationLayout = (RelativeLayout) row.findViewById(R.id.fund_list_appreciation_layout);
            holder.appreciation = (TextView) row.findViewById(R.id.appreciation_value);
            holder.xirrLayout = (RelativeLayout) row.findViewById(R.id.fund_list_xirr_layout);
            holder.xirr = (TextView) row.findViewById(R.id.xirr_value);
            holder.weightedAvgAgeLayout = (RelativeLayout) row.findViewById(R.id.fund_list_weighted_avg_age_layout);
            holder.separator = row.findViewById(R.id.separator_view);
            holder.weightDays = (TextView) row.findViewById(R.id.weight_days_value);

            row.setTag(holder);
        } else {
            holder = (FundRowHolder) row.getTag();
        }

        // Trimmed so that padded values still match the two known types.
        String rtaType = items.get(i).getRtaType().trim();

        // CAMS_RTA shows all four blocks and hides the separator. OTHER_RTA shows cost and
        // appreciation, hides XIRR and weighted age, and shows the separator. Any other value
        // changes no visibility, so a recycled row keeps the layout of the fund it showed before.
        if (TextUtils.equals(rtaType, "CAMS_RTA")) {
            holder.costLayout.setVisibility(View.VISIBLE);
            holder.appreciationLayout.setVisibility(View.VISIBLE);
            holder.xirrLayout.setVisibility(View.VISIBLE);
            holder.weightedAvgAgeLayout.setVisibility(View.VISIBLE);
            holder.separator.setVisibility(View.GONE);
        } else if (TextUtils.equals(rtaType, "OTHER_RTA")) {
            holder.costLayout.setVisibility(View.VISIBLE);
            holder.appreciationLayout.setVisibility(View.VISIBLE);
            holder.xirrLayout.setVisibility(View.GONE);
            holder.weightedAvgAgeLayout.setVisibility(View.GONE);
            holder.separator.setVisibility(View.VISIBLE);
        }
        String cost = items.get(i).getCostValue();
        String market = items.get(i).getMarketValue();
        holder.fundName.setText(items.get(i).getFundName());
        holder.totalCost.setText(cost);
        holder.totalMarket.setText(market);
        // Commas are stripped only for the comparison, so "1,05,000" is passed as "105000" while
        // the views keep the commas.
        AppUtils.colorByComparison((Activity) context, cost.replace(",", ""), market.replace(",", ""), holder.totalMarket);
        holder.appreciation.setText(items.get(i).getAppreciation());
        AppUtils.colorAmount(items.get(i).getAppreciation(), holder.appreciation);
        holder.xirr.setText(items.get(i).getXirr());
        // XIRR is coloured by its number without "%", so "8.2%" is passed as "8.2".
        AppUtils.colorAmount(items.get(i).getXirr().replace("%", ""), holder.xirr);
        holder.weightDays.setText(items.get(i).getWeightDays());

        return row;
    }

    /**
     * Child views of one row: the text fields plus the layouts and separator that the RTA type
     * toggles.
     */
    static class FundRowHolder {
        TextView fundName,
                totalCost,
                totalMarket,
                appreciation,
                xirr, weightDays;
        RelativeLayout costLayout, appreciationLayout, xirrLayout, weightedAvgAgeLayout;
        View separator;
    }
}
