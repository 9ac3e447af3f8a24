/*
 * Hosts one fragment in a panel 50 units narrower than the screen. The fragment is chosen from the
 * action_from extra, and the launching extras become its arguments. Back clears the global
 * slider-visible flag and closes with a left-to-right animation.
 */
package com.caldano;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.FenroTro.R;
import com.caldano.digisip2.AmcListFragment;
import com.caldano.digisip2.AssetDetailsFragment;

import java.util.ArrayList;

public class SliderLayoutActivity extends AppCompatActivity {

	private String actionFrom;
	
	@Override
	public void onBackPressed() {
		CamsApplication.setSliderVisible(false);
		this.finish();
		overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slider_layout);
		
		MotionLayout mainLayout = findViewById(R.id.main_layout);
		
		if(mainLayout != null) {
			ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
			// The width is the screen width minus 50; for example, 1080 becomes 1030.
			layoutParams.width = CamsApplication.getScreenWidth() - 50;
			mainLayout.setLayoutParams(layoutParams);
		}
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			actionFrom = bundle.getString("action_from");
			String rtaType = bundle.getString("rta_type");
			String rtaFlag = bundle.getString("rta_flag");
			String srNo = bundle.getString("Sr_No");
			// Only these two values create a fragment. Any other value, or an intent without
			// extras, leaves fragment null, and the container stays empty.
			if(TextUtils.equals(actionFrom, "MUTUAL_FUND_FRAGMENT")) {
				fragment = new AmcListFragment();
			} else if(TextUtils.equals(actionFrom, "ASSET_CLASS_FRAGMENT")) {
				fragment = new AssetDetailsFragment();
				// For the asset screen, the parcelable ASSET_LIST is read and put back under the
				// same key, so the fragment receives it in its arguments.
				ArrayList<Parcelable> assetList = bundle.getParcelableArrayList("ASSET_LIST");
				bundle.putParcelableArrayList("ASSET_LIST", assetList);
			}
			// These keys are written back with the values just read from the same bundle, so the
			// arguments carry them unchanged, as null where the extra was absent.
			bundle.putString("action_from", actionFrom);
			bundle.putString("rta_type", rtaType);
			bundle.putString("rta_flag", rtaFlag);
			bundle.putString("Sr_No", srNo);
		} 
		if(fragment != null) {
			fragment.setArguments(bundle);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// replace removes whatever fragment the container already holds before adding this
			// one.
			fragmentTransaction.replace(R.id.fragment_container, fragment);
			fragmentTransaction.commit(); 
		}
	}
	
	Fragment fragment;
	
}
