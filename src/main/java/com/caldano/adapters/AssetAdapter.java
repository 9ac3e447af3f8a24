/*
 * Binds one row per AssetValuesResult in a list, showing fund name, cost, market value,
 * appreciation, XIRR and weighted average days. getView reuses recycled rows through an
 * AssetHolder stored as the view tag. It then sets which sections are visible from rtaType and
 * fills the texts and colours from the item at that position. When colouring, the context is cast
 * to Activity, so the adapter needs an Activity context.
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
import com.caldano.objects.AssetValuesResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class AssetAdapter extends BaseAdapter
{
	// Other variables
	private ArrayList<AssetValuesResult> assetList = new ArrayList<>();
	private Context context;
	private String rtaType;
	
	public AssetAdapter(Context context, ArrayList<AssetValuesResult> assetList, String rtaType)
	{
		this.context = context;
		// The list is kept by reference, not copied, so changes the caller makes to it show up in
		// getCount and getView after notifyDataSetChanged.
		this.assetList = assetList;
		this.rtaType = rtaType;
	}
	@Override
	public int getCount() 
	{
		return assetList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Null for every position; getView reads rows from assetList by position instead of going
		// through this method.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		AssetHolder holder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = convertView;

		// A null convertView means no row is offered for reuse, so a new row is inflated and its
		// children are looked up once into a holder. Otherwise the holder saved with setTag is
		// reused, which avoids findViewById calls on every scroll.
		if(rowView == null) 
		{
			rowView = inflater.inflate(R.layout.asset_details_side_menu_list_item, null);
			holder = new AssetHolder();

			holder.fundNameText = (TextView) rowView.findViewById(R.id.fund_name);
			holder.fundCostLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_cost_value_layout);
			holder.totalCostText = (TextView) rowView.findViewById(R.id.total_cost_value);
			RelativeLayout marketValueLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_market_value_layout);
			holder.totalMarketText = (TextView) rowView.findViewById(R.id.total_market_value);
			holder.appreciationLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_appreciation_layout);
			holder.appreciationText = (TextView) rowView.findViewById(R.id.appreciation_value);
			holder.xirrLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_xirr_layout);
			holder.xirrText = (TextView) rowView.findViewById(R.id.xirr_value);
			holder.weightedAgeLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_weighted_avg_age_layout);
			holder.separatorView = rowView.findViewById(R.id.separator_view);
			holder.weightDaysText = (TextView) rowView.findViewById(R.id.weight_days_value);
			
			rowView.setTag(holder);
		}
		else 
		{
			holder = (AssetHolder) rowView.getTag();
		}
		
		// Each branch sets all five visibilities because a recycled row keeps whatever the
		// previous binding set. An rtaType that matches neither string, including null, leaves
		// them as the layout or the last bind left them.
		if(TextUtils.equals(rtaType, "CAMS_RTA"))
		{
			holder.fundCostLayout.setVisibility(View.VISIBLE);
			holder.appreciationLayout.setVisibility(View.VISIBLE);
			holder.xirrLayout.setVisibility(View.VISIBLE);
			holder.weightedAgeLayout.setVisibility(View.VISIBLE);
			holder.separatorView.setVisibility(View.GONE);
		}
		else if(TextUtils.equals(rtaType, "OTHER_RTA"))
		{
			holder.fundCostLayout.setVisibility(View.VISIBLE);
			holder.appreciationLayout.setVisibility(View.VISIBLE);
			holder.xirrLayout.setVisibility(View.GONE);
			holder.weightedAgeLayout.setVisibility(View.GONE);
			holder.separatorView.setVisibility(View.VISIBLE);
		}
		
		String cost = assetList.get(position).getAssetValues().getCostValue();
		String marketValue = assetList.get(position).getAssetValues().getMarketValue();
		
		holder.fundNameText.setText(assetList.get(position).getAssetValues().getFundName());
		
		holder.totalCostText.setText(cost);
		holder.totalMarketText.setText(marketValue);
		
		// Commas are stripped before the comparison, so a formatted amount such as "1,25,000.00"
		// reaches colorByComparison as "125000.00". The cast throws ClassCastException if context
		// is not an Activity.
		AppUtils.colorByComparison((Activity) context, cost.replace(",", ""), marketValue.replace(",", ""), holder.totalMarketText);
		
		holder.appreciationText.setText(assetList.get(position).getAssetValues().getAppreciation());
		AppUtils.colorAmount(assetList.get(position).getAssetValues().getAppreciation(), holder.appreciationText);
		
		holder.xirrText.setText(assetList.get(position).getAssetValues().getXirr());
		// The percent sign is removed only for colouring, so "12.5%" is passed as "12.5" while the
		// text view still shows "12.5%".
		AppUtils.colorAmount(assetList.get(position).getAssetValues().getXirr().replace("%", ""), holder.xirrText);
		
		holder.weightDaysText.setText(assetList.get(position).getAssetValues().getWeightedAvgDays());
		
		return rowView;
	}
	
	/**
	 * Caches a row's child views; one instance lives in the tag of each inflated row.
	 */
	static class AssetHolder
	{
		TextView fundNameText;
		RelativeLayout fundCostLayout;
		RelativeLayout appreciationLayout;
		RelativeLayout xirrLayout;
		RelativeLayout weightedAgeLayout;
		View separatorView;
		TextView totalCostText;
		TextView totalMarketText;
		TextView appreciationText;
		TextView xirrText;
		TextView weightDaysText;
	}
}
