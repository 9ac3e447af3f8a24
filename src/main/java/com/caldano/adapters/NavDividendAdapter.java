/*
 * Fills a list with one row per NavDividendResult, showing the NAV date, the retail dividend and
 * the corporate dividend. getView recycles rows through a NavDividendHolder kept in each row's
 * tag. It sets all three texts on every call, so a recycled row shows no value from its previous
 * item.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.objects.NavDividendResult;

import java.util.ArrayList;

public class NavDividendAdapter extends BaseAdapter
{
	// Other variables
	private Context context;
	private ArrayList<NavDividendResult> navDividends = new ArrayList<>();
	
	public NavDividendAdapter(Context context, ArrayList<NavDividendResult> navDividendList)
	{
		this.context = context;
		// Kept by reference; the caller's list is what getCount and getView read.
		this.navDividends = navDividendList;
	}
	@Override
	public int getCount() 
	{
		return navDividends.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Null for every position; rows are read from navDividends directly.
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
		NavDividendHolder navDividendHolder;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rowView = convertView;
		
		// Inflates a row and caches its children only when no row is offered for reuse; otherwise
		// the holder comes from the recycled row's tag.
		if(rowView == null)
		{
			navDividendHolder = new NavDividendHolder();
			rowView = inflater.inflate(R.layout.nav_dividend_list, null);
			
			navDividendHolder.dividendDateText = (TextView) rowView.findViewById(R.id.dividend_date_tv);
			navDividendHolder.retailDividendText = (TextView) rowView.findViewById(R.id.retail_dividend_tv);
			navDividendHolder.corporateDividendText = (TextView) rowView.findViewById(R.id.corporate_dividend_tv);
			
			rowView.setTag(navDividendHolder);
		}
		else
		{
			navDividendHolder = (NavDividendHolder) convertView.getTag();
		}
		
		navDividendHolder.dividendDateText.setText(navDividends.get(position).getNavDividend().getNavDate());
		navDividendHolder.retailDividendText.setText(navDividends.get(position).getNavDividend().getRetailDividend());
		navDividendHolder.corporateDividendText.setText(navDividends.get(position).getNavDividend().getCorporateDividend());
		
		return rowView;
	}
	
	static class NavDividendHolder
	{
		TextView dividendDateText;
		TextView retailDividendText;
		TextView corporateDividendText;
	}
}
