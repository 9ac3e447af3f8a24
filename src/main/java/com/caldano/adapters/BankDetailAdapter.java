/*
 * Shows a RecyclerView card for each BankDetailResult with a coloured circle holding the bank's
 * first letter, plus the bank name, branch and city, account number and IFSC code.
 * onCreateViewHolder inflates the card and onBindViewHolder fills it. Taps on the card are
 * reported to the OnIndexSelectedListener with the holder's adapter position.
 */
package com.caldano.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnIndexSelectedListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class BankDetailAdapter extends RecyclerView.Adapter<BankDetailAdapter.BankViewHolder>
{
	// Other variables
	private Context context;
	private OnIndexSelectedListener listener;
	private ArrayList<BankDetailResult> banks;
	
	/**
	 * Colour resources handed out in turn by position in onBindViewHolder; adding entries
	 * lengthens the cycle.
	 */
	private int[] bankCircleColors = {R.color.bank_circle_color1, R.color.bank_circle_color2, R.color.bank_circle_color3, R.color.bank_circle_color4};
	
	/**
	 * Holds the card's views, which are looked up once when the card is inflated.
	 */
	public class BankViewHolder extends RecyclerView.ViewHolder
	{
		// UI variables
		private LinearLayout viewGroupLayout;
		private ImageView bankInitialImage;
		private TextView bankInitialText;
		private TextView bankNameText;
		private TextView branchText;
		private TextView accountNumberText;
		private TextView ifscText;
		
		public BankViewHolder(View itemView) 
		{
			super(itemView);
			
			viewGroupLayout = (LinearLayout) itemView.findViewById(R.id.view_group_layout);
			bankInitialImage = (ImageView) itemView.findViewById(R.id.bank_initial_iv);
			bankInitialText = (TextView) itemView.findViewById(R.id.bank_initial_tv);
			bankNameText = (TextView) itemView.findViewById(R.id.bank_name_tv);
			branchText = (TextView) itemView.findViewById(R.id.bank_branch_tv);
			accountNumberText = (TextView) itemView.findViewById(R.id.acc_no_tv);
			ifscText = (TextView) itemView.findViewById(R.id.ifsc_code_tv);
		}
	}
	
	public BankDetailAdapter(Context context, ArrayList<BankDetailResult> banks, OnIndexSelectedListener listener) 
	{
		this.context = context;
		this.banks = banks;
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(final BankViewHolder holder, final int position) 
	{
		// Cycles through the four circle colours by position, e.g. position 5 uses
		// bankCircleColors[1].
		int index = (position % bankCircleColors.length);
		
		holder.bankInitialImage.setColorFilter(ContextCompat.getColor(context, bankCircleColors[index]));
		
		String bankName = banks.get(position).getBankDetail().getBankName();
		
		// Only a non-empty name yields an initial, taken from the upper-cased copy, so "axis"
		// shows "A". With an empty name the initial text is not set and keeps whatever the view
		// already holds.
		if(!AppUtils.isEmpty(bankName))
		{
			bankName = bankName.toUpperCase();
			holder.bankInitialText.setText(String.valueOf(bankName.charAt(0)));
		}
		
		// The full name is shown as received, not upper-cased.
		holder.bankNameText.setText(banks.get(position).getBankDetail().getBankName());
		// Branch and city are joined by a hyphen, e.g. "MG Road-Pune".
		holder.branchText.setText(banks.get(position).getBankDetail().getBranchName() + "-" + banks.get(position).getBankDetail().getBranchCity()); 
		holder.accountNumberText.setText(banks.get(position).getBankDetail().getAccountNumber());
		holder.ifscText.setText(banks.get(position).getBankDetail().getIfscCode());
		
		holder.viewGroupLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// getAdapterPosition is read at tap time instead of using the bound position, so
				// taps stay correct after items shift. It returns RecyclerView.NO_POSITION (-1)
				// once the holder is removed. The listener must be non-null.
				listener.onIndexSelected(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() 
	{
		return banks.size();
	}
	

	@Override
	public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		View itemView = LayoutInflater.from(context).inflate(R.layout.new_purchase_bank_details_item_layout, parent, false);
		return new BankViewHolder(itemView);
	}
}
