/*
 * Shows one row per NavDividendResult with the NAV date, NAV, change and previous NAV. The NAV and
 * change are styled by the sign of the change string. getView recycles rows through a
 * NavListHolder stored in the view tag. It sets the texts first, then picks colours and the arrow
 * icon from the change value.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.objects.NavDividendResult;

import java.util.ArrayList;

public class NavListAdapter extends BaseAdapter
{
	// Other variables
	private Context context;
	private ArrayList<NavDividendResult> navList = new ArrayList<>();
	
	public NavListAdapter(Context context, ArrayList<NavDividendResult> navList)
	{
		this.context = context;
		this.navList = navList;
	}
	
	@Override
	public int getCount() 
	{
		return navList.size();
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
		NavListHolder navListHolder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = convertView;
		
		if(rowView == null)
		{
			navListHolder = new NavListHolder();
			
			rowView = inflater.inflate(R.layout.nav_list_item, null);
			
			navListHolder.dateText = (TextView) rowView.findViewById(R.id.summary_nav_date_value_tv);
			navListHolder.navText = (TextView) rowView.findViewById(R.id.summary_nav_value_tv);
			navListHolder.changeText = (TextView) rowView.findViewById(R.id.summary_nav_change_value_tv);
			navListHolder.changeIcon = (ImageView) rowView.findViewById(R.id.nav_change_icon);
			navListHolder.prevNavText = (TextView) rowView.findViewById(R.id.prev_nav_value_tv);
			
			rowView.setTag(navListHolder);
		}
		else
		{
			navListHolder = (NavListHolder) convertView.getTag();
		}
		
		navListHolder.dateText.setText(navList.get(position).getNavDividend().getNavDate());
		navListHolder.navText.setText(navList.get(position).getNavDividend().getNav());
		navListHolder.changeText.setText(navList.get(position).getNavDividend().getNavChange());
		navListHolder.prevNavText.setText(navList.get(position).getNavDividend().getPreviousNav());
		// Made visible on each bind because the zero branch below hides it, and this row may be a
		// recycled one.
		navListHolder.changeIcon.setVisibility(View.VISIBLE);
		
		String navChange = navList.get(position).getNavDividend().getNavChange();
		
		// A minus sign anywhere marks a fall. For example, "-0.25" is shown as "(0.25)" with the
		// down arrow and the fall colour, and "-0" also takes this branch.
		if(navChange.contains("-"))
		{
			navListHolder.navText.setTextColor(Color.parseColor("#DD2C00"));
			navListHolder.changeText.setTextColor(Color.parseColor("#DD2C00"));
			navChange = navChange.replace("-", "");
			navListHolder.changeText.setText("(" + navChange + ")");
			navListHolder.changeIcon.setImageResource(R.drawable.ic_down_arrow);
		}
		else if(Double.parseDouble(navChange) > 0)
		{
			navListHolder.navText.setTextColor(Color.parseColor("#0e5f1e"));
			navListHolder.changeText.setTextColor(Color.parseColor("#0e5f1e"));
			navListHolder.changeIcon.setImageResource(R.drawable.ic_up_arrow);
		}
		else if(Double.parseDouble(navChange) == 0)
		{
			navListHolder.navText.setTextColor(Color.parseColor("#000000"));
			navListHolder.changeText.setTextColor(Color.parseColor("#000000"));
			navListHolder.changeIcon.setVisibility(View.GONE);
		}
		
		return rowView;
	}
	
	static class NavListHolder
	{
		TextView dateText;
		TextView navText;
		TextView changeText;
		TextView prevNavText;
		ImageView changeIcon;
	}
}
