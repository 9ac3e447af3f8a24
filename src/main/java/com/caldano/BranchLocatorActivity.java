/*
 * Hosts BranchLocatorFragment in the container view after storing the screen's size in inches and
 * its pixel width and height in CamsApplication, and passes the answer to location-permission
 * request 1 on to locationHelper. On back it closes itself and, only when it was launched with
 * activity_calling_from set to "login_screen", reopens LoginActivity with the user_action extra it
 * received.
 */
package com.caldano;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.FenroTro.R;
import com.caldano.fragments.BranchLocatorFragment;
import com.caldano.helpers.DataLoader;
import com.caldano.utils.PermissionUtils;

public class BranchLocatorActivity extends AppCompatActivity
                                    implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Read in onRequestPermissionsResult, so it must be assigned before a permission request with
     * code 1 returns.
     */
    public DataLoader locationHelper;

    private String userAction;
    private String callingActivity;

    private void setupFragment() {
        updateScreenMetrics();
        BranchLocatorFragment fragment = new BranchLocatorFragment();
        //Load the Fragment into Activity
        getSupportFragmentManager().beginTransaction().add(R.id.container_trans, fragment).commit();
    }

    public void updateScreenMetrics() {
        Display dp = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        dp.getMetrics(dm);
        // Diagonal in inches by Pythagoras: 1080 px at 400 dpi is 2.7 in wide, 2340 px at 400 dpi
        // is 5.85 in high, and the square root of 7.29 plus 34.22 gives about 6.44 in.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenSize = Math.sqrt(x + y);

        CamsApplication.setScreenSize(screenSize);
        CamsApplication.setScreenWidth(dm.widthPixels);
        CamsApplication.setScreenHeight(dm.heightPixels);
    }

    @Override
    public void onBackPressed() {
        finish();
        // TextUtils.equals accepts null, so when the extra is missing back only finishes and no
        // login screen opens.
        if(TextUtils.equals(callingActivity, "login_screen")) {
            Intent i = new Intent(BranchLocatorActivity.this, LoginActivity.class);
            i.putExtra("user_action", userAction);
            startActivity(i);
            overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set the main layout of the activity
        setContentView(R.layout.branch_locator_activity);

        if (getIntent() != null) {
            userAction = getIntent().getStringExtra("user_action");
            callingActivity = getIntent().getStringExtra("activity_calling_from");
        }

        setupFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is forwarded, and locationHelper hears true or false; answers to any
        // other code go no further than the superclass.
        if (requestCode == 1) {
            if (PermissionUtils.arePermissionsGranted(grantResults)) {
                locationHelper.onLocationPermissionResult(true);
            } else {
                locationHelper.onLocationPermissionResult(false);
            }
        }
    }
}
