/*
 * Lists PAN entries from CheckFATCAStatusResult in a RecyclerView in one of two modes chosen by
 * actionType. In "link_aadhaar" mode each row shows a link label that is tappable only when the
 * entry's status is "N". In every other mode, rows with status "N" show an update button.
 * FatcaViewHolder.onClick sends taps to whichever listener was set through setUpdateListener or
 * setLinkListener, so the listener a mode needs must be set before the user can tap.
 */
package com.caldano.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.CheckFATCAStatusResult;

import java.util.ArrayList;

public class FatcaStatusAdapter extends RecyclerView.Adapter<FatcaStatusAdapter.FatcaViewHolder> 
{
	// Interfaces
	private UpdateClickListener updateListener;
	private LinkClickListener linkListener;
	
	// Other variables
	private ArrayList<CheckFATCAStatusResult> fatcaList;
	private String actionType;
	private Activity activity;
	/**
	 * Passed unchanged with each link tap; nothing in this class assigns it after it starts as
	 * false.
	 */
	private Boolean aadhaarLinked = false;
	
	public class FatcaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		// UI variables
		private TextView panNumberText;
		TextView linkText;
		ColorStateList linkTextColors;
		private Button updateButton;
		
		public FatcaViewHolder(View itemView) 
		{
			super(itemView);
			
			panNumberText = (TextView) itemView.findViewById(R.id.pan_number_tv);
			updateButton = (Button) itemView.findViewById(R.id.update_btn);
			panNumberText = (TextView) itemView.findViewById(R.id.pan_number_tv);
			linkText = (TextView) itemView.findViewById(R.id.link_tv);
			// The layout's own colours are saved so onBindViewHolder can restore them after an
			// earlier bind turned this recycled link text black.
			linkTextColors = linkText.getTextColors();
			
			linkText.setOnClickListener(this);
			updateButton.setOnClickListener(this);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) 
		{
			// Read at tap time so the position matches the current data even after items move.
			int position = getAdapterPosition();
			
			switch(view.getId())
			{
				case R.id.update_btn:
				{
					if(fatcaList.size() > 0)
					{
						// actionType selects a fixed code that is passed to onUpdateClick, and "R"
						// and "IR" share one code. A value matching none of the strings sends 0.
						// For example, actionType "STP" sends 25 together with the row position.
						int actionCode = 0;
						
						if(TextUtils.equals(actionType, "FPP") || TextUtils.equals(actionType, "FPP"))
						{
							actionCode = 20;
						}
						else if(TextUtils.equals(actionType, "NFO_FP") || TextUtils.equals(actionType, "NFO_FP"))
						{
							actionCode = 21;
						}
						else if(TextUtils.equals(actionType, "P"))
						{
							actionCode = 22;
						}
						else if(TextUtils.equals(actionType, "S"))
						{
							actionCode = 23;
						}
						else if(TextUtils.equals(actionType, "DIGI_AP"))
						{
							actionCode = 24;
						}
						else if(TextUtils.equals(actionType, "STP"))
						{
							actionCode = 25;
						}
						else if(TextUtils.equals(actionType, "R") || TextUtils.equals(actionType, "IR"))
						{
							actionCode = 27;
						}
						else if(TextUtils.equals(actionType, "SWP"))
						{
							actionCode = 28;
						}
						
						// Throws NullPointerException if setUpdateListener was never called.
						updateListener.onUpdateClick(actionCode, position);
					}
				}
				break;
				
				case R.id.link_tv:
				{
					// Link taps are reported only in "link_aadhaar" mode, always with action 1.
					// Rows whose status is not "N" were made unclickable in onBindViewHolder, so
					// they send no tap.
					if(TextUtils.equals(actionType, "link_aadhaar"))
					{
						linkListener.onLinkClick(1, position, aadhaarLinked);
					}
				}
				break;
			}
		}
	}
	
	public FatcaStatusAdapter(Activity activity, ArrayList<CheckFATCAStatusResult> fatcaList, String actionType) 
	{
		this.activity = activity;
		this.actionType = actionType;
		this.fatcaList = fatcaList;
	}
	
	public void setUpdateListener(UpdateClickListener listener)
	{
		updateListener = listener;
	}

	/** The Aadhaar-link screen (AadhaarLinkFragment) hears the "link now" taps. */
	public void setLinkListener(LinkClickListener listener)
	{
		linkListener = listener;
	}
	
	@Override
	public void onBindViewHolder(FatcaViewHolder holder, int position) 
	{
		String statusCode = fatcaList.get(position).getStatus();
		
		// Link mode trims the PAN before showing it; update mode below shows it as received.
		if(TextUtils.equals(actionType, "link_aadhaar"))
		{
			holder.panNumberText.setText(fatcaList.get(position).getPanNumber().trim());
			holder.linkText.setVisibility(View.VISIBLE);
			holder.updateButton.setVisibility(View.GONE);
			
			if(TextUtils.equals(statusCode, "N"))
			{
				// Status "N" adds the underline flag with OR and restores the saved colours. Other
				// statuses clear the flag with AND NOT, which leaves the other paint flags as they
				// were. Both cases are handled because a recycled row may carry either state.
				holder.linkText.setPaintFlags(holder.linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.linkText.setTextColor(holder.linkTextColors);
				holder.linkText.setText(activity.getResources().getString(R.string.link_now_label));
				holder.linkText.setClickable(true);
			}
			else
			{
				holder.linkText.setPaintFlags(holder.linkText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
				holder.linkText.setTextColor(ContextCompat.getColor(activity, R.color.black));
				holder.linkText.setText(activity.getResources().getString(R.string.already_done_label));
				holder.linkText.setClickable(false);
			}
		}
		else 
		{
			// In update mode only rows with status "N" show the update button. Other rows show
			// their PAN with the button and link hidden.
			if(TextUtils.equals(statusCode, "N"))
			{
				holder.panNumberText.setText(fatcaList.get(position).getPanNumber());
				holder.updateButton.setText(R.string.update_btn);
				holder.linkText.setText("");
				holder.linkText.setVisibility(View.GONE);
				holder.updateButton.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.panNumberText.setText(fatcaList.get(position).getPanNumber());
				holder.linkText.setText("");
				holder.linkText.setVisibility(View.GONE);
				holder.updateButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() 
	{
		return fatcaList.size();
	}
	

	@Override
	public FatcaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.panlist, parent, false);
		return new FatcaViewHolder(itemView);
	}
	
	/**
	 * Receives the action code chosen in onClick and the tapped row's adapter position.
	 */
	public interface UpdateClickListener
	{
		public void onUpdateClick(int action, int position);
	}
	
	/**
	 * Receives action 1, the tapped position and the aadhaarLinked flag.
	 */
	public interface LinkClickListener
	{
		public void onLinkClick(int action, int position, Boolean aadhaarLinked);
	}
}
