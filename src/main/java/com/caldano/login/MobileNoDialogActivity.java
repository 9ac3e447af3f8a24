/*
 * Lets the user pick one of several mobile numbers from a list dialog and returns the choice to
 * the caller. onCreate splits each intent entry into a number and its masked form, keeps them in
 * two parallel lists, and starts with index 0 selected. The adapter's listener updates the
 * selection, and the submit button returns the number, the mask and the position with result code
 * 12.
 */
package com.caldano.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.adapters.MobileNumberAdapter;

import java.util.ArrayList;

public class MobileNoDialogActivity extends Activity implements View.OnClickListener {
	public Context context;

	private Button submitBtn;

	private String mobileNo, mobileNoMask;

	private MobileNumberAdapter adapter;

	/**
	 * Index into the two parallel lists; it stays 0 unless the adapter reports a selection.
	 */
	private int selectedPosition = 0;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.alert_mobile_select);

		context = this;
		RecyclerView mobileNoListview;
		ArrayList<String> listMobileNo = new ArrayList<>();
		ArrayList<String> listMobileNoMask = new ArrayList<>();
		mobileNoListview = findViewById(R.id.mobile_no_recyclerview);
		submitBtn = findViewById(R.id.submit_btn);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
		mobileNoListview.setLayoutManager(mLayoutManager);
		mobileNoListview.setItemAnimator(new DefaultItemAnimator());

		// getExtras() is used without a null check, so the activity must be started with extras.
		ArrayList<String> mobileNosList = getIntent().getExtras().getStringArrayList("mobile_no_list_data");

		if (mobileNosList != null && mobileNosList.size() > 0) {
			try {
				for (int i = 0; i < mobileNosList.size(); i++) {
					String mobileNoSet = mobileNosList.get(i);

					// Each entry is "<number>~<masked number>"
					String[] splitMobileNoSet = mobileNoSet.split("~");

					listMobileNo.add(splitMobileNoSet[0]);
					// An entry without "~" gets an empty mask, so both lists keep the same length.
					// For example, "123~xx3" gives "123" and "xx3", while "123" gives "123" and
					// "".
					listMobileNoMask.add(splitMobileNoSet.length > 1 ? splitMobileNoSet[1] : "");
				}
				// Resets the adapter's shared static selection to the first row, matching the
				// default of selectedPosition here.
				MobileNumberAdapter.selectedPosition = 0;

				adapter = new MobileNumberAdapter(context, listMobileNoMask, listMobileNo);
				mobileNoListview.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Defaults the result to the first entry, so submitting without tapping a row still
		// returns a number.
		mobileNo = listMobileNo.get(0);
		mobileNoMask = listMobileNoMask.get(0);

		ImageView closeIv = findViewById(R.id.dialog_close_iv);

		closeIv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		adapter.setListener(new MobileNumberAdapter.MobileNumberSelectListener() {

			@Override
			public void onItemSelected(View view, int position) {
				// position indexes both lists, which line up because each entry added exactly one
				// item to each.
				mobileNo = listMobileNo.get(position);
				mobileNoMask = listMobileNoMask.get(position);
				selectedPosition = position;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_close_iv:
				MobileNoDialogActivity.this.finish();
				break;
			case R.id.submit_btn:
				try {
					Intent intent = new Intent();
					intent.putExtra("OTP_MOBILE_NO", mobileNo);
					intent.putExtra("EXTRA_OTP_MOBILE_NO_MASK", mobileNoMask);
					intent.putExtra("extra_selected_position", selectedPosition);
					// Result code 12 marks a submitted choice; closing with the X button finishes
					// without setting a result.
					setResult(12, intent);
					MobileNoDialogActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
