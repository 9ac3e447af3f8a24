/*
 * Shows the slide-out menu screen. onCreate sets main_layout's width to
 * CamsApplication.getDeviceWidth() minus 50 (1080 gives 1030) and passes a new SliderFragment to a
 * fragment transaction on fragment_container. The back key clears the shared slide-menu-open flag,
 * then finishes with a left-to-right animation.
 */
package com.FenroTro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.FenroTro.fragments.SliderFragment;

public class SliderLayoutActivity extends AppCompatActivity {

	@Override
	public void onBackPressed() {
		CamsApplication.setSlideMenuOpen(false);
		finish();
		overridePendingTransition(R.anim.left_to_right_in,
				R.anim.left_to_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slider_layout);

		// Update the layout width
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.main_layout);
		ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
		params.width = CamsApplication.getDeviceWidth()-50;
		mainLayout.setLayoutParams(params);

		SliderFragment fragment = new SliderFragment();
		getSupportFragmentManager()
				.beginTransaction().b(
						R.id.fragment_container, fragment).d();
	}
}
