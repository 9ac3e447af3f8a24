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

/**
 * ListView adapter for per-fund asset values. rtaType decides which rows of each item are visible.
 */
public class AssetAdapter extends BaseAdapter
{
	// Other variables
	private ArrayList<AssetValuesResult> assetList = new ArrayList<>();
	private Context context;
	private String rtaType;
	
	public AssetAdapter(Context context, ArrayList<AssetValuesResult> assetList, String rtaType)
	{
		this.context = context;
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
		AssetHolder ah;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = convertView;

		if(rowView == null) 
		{
			// Inflating with a null parent drops the root's layout params, and the ListView
			// supplies default ones.
			rowView = mInflater.inflate(R.layout.asset_details_side_menu_list_item, null);
			ah = new AssetHolder();

			ah.fundNameText = (TextView) rowView.findViewById(R.id.fund_name);
			ah.fundCostLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_cost_value_layout);
			ah.totalCostText = (TextView) rowView.findViewById(R.id.total_cost_value);
			RelativeLayout marketValueLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_market_value_layout);
			ah.totalMarketText = (TextView) rowView.findViewById(R.id.total_market_value);
			ah.appreciationLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_appreciation_layout);
			ah.appreciationText = (TextView) rowView.findViewById(R.id.appreciation_value);
			ah.xirrLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_xirr_layout);
			ah.xirrText = (TextView) rowView.findViewById(R.id.xirr_value);
			ah.weightedAgeLayout = (RelativeLayout) rowView.findViewById(R.id.fund_list_weighted_avg_age_layout);
			ah.separatorView = rowView.findViewById(R.id.separator_view);
			ah.weightDaysText = (TextView) rowView.findViewById(R.id.weight_days_value);
			
			rowView.setTag(ah);
		}
		else 
		{
			ah = (AssetHolder) rowView.getTag();
		}
		
		// "CAMS_RTA" shows cost, appreciation, XIRR and weighted age and hides the separator.
		// "OTHER_RTA" hides XIRR and weighted age and shows the separator. Any other value leaves
		// visibility as the inflated or recycled view had it.
		if(TextUtils.equals(rtaType, "CAMS_RTA"))
		{
			ah.fundCostLayout.setVisibility(View.VISIBLE);
			ah.appreciationLayout.setVisibility(View.VISIBLE);
			ah.xirrLayout.setVisibility(View.VISIBLE);
			ah.weightedAgeLayout.setVisibility(View.VISIBLE);
			ah.separatorView.setVisibility(View.GONE);
		}
		else if(TextUtils.equals(rtaType, "OTHER_RTA"))
		{
			ah.fundCostLayout.setVisibility(View.VISIBLE);
			ah.appreciationLayout.setVisibility(View.VISIBLE);
			ah.xirrLayout.setVisibility(View.GONE);
			ah.weightedAgeLayout.setVisibility(View.GONE);
			ah.separatorView.setVisibility(View.VISIBLE);
		}
		
		// Cost and market value must not be null, because both have their commas replaced below.
		String cost = assetList.get(position).getAssetValues().getCostValue();
		String marketValue = assetList.get(position).getAssetValues().getMarketValue();
		
		ah.fundNameText.setText(assetList.get(position).getAssetValues().getFundName());
		
		ah.totalCostText.setText(cost);
		ah.totalMarketText.setText(marketValue);
		
		// Grouping commas are removed before the comparison, e.g. "1,25,000.50" becomes
		// "125000.50". The cast requires context to be an Activity.
		AppUtils.colorByComparison((Activity) context, cost.replace(",", ""), marketValue.replace(",", ""), ah.totalMarketText);
		
		ah.appreciationText.setText(assetList.get(position).getAssetValues().getAppreciation());
		AppUtils.colorAmount(assetList.get(position).getAssetValues().getAppreciation(), ah.appreciationText);
		
		ah.xirrText.setText(assetList.get(position).getAssetValues().getXirr());
		// The percent sign is stripped only for colouring, e.g. "12.5%" becomes "12.5", while the
		// text keeps it.
		AppUtils.colorAmount(assetList.get(position).getAssetValues().getXirr().replace("%", ""), ah.xirrText);
		
		ah.weightDaysText.setText(assetList.get(position).getAssetValues().getWeightedAvgDays());
		
		return rowView;
	}
	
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
