/*
 * Shows the NAV fragment in its pre-login mode under a toolbar with an up arrow, and remembers two
 * intent extras so that leaving can restore the screen it came from. onCreate reads the extras and
 * installs the fragment with both nav_id and menuname set to NavPreLogin. The up arrow and the
 * system back key both end in onBackPressed, which reopens LoginActivity with the saved user
 * action only when the caller was the login screen.
 */
package com.caldano;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.FenroTro.R;
import com.caldano.favorites.NavFragment;

import java.util.Objects;

/**
 * Pre-login NAV screen, opened from the splash and login menus. It hosts the NAV fragment in its
 * pre-login mode.
 */
public class NavPreLoginActivity extends AppCompatActivity {

    private String userAction;
    private String callingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin_host);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws if no action bar was installed; the next line relies on this check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.nav_prelogin_title);

        if (getIntent() != null) {
            // Either extra is null when the caller did not set it; userAction is only passed back
            // to LoginActivity, and a null callingActivity means back just closes this screen.
            userAction = getIntent().getStringExtra("user_action");
            callingActivity = getIntent().getStringExtra("activity_calling_from");
        }

        Bundle args = new Bundle();
        args.putString("nav_id", "NavPreLogin");
        args.putString("menuname", "NavPreLogin");
        NavFragment fragment = new NavFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The login screen closes itself before opening this one, so back reopens it in the mode it
     * was showing.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (TextUtils.equals(callingActivity, "login_screen")) {
            startActivity(new Intent(this, LoginActivity.class).putExtra("user_action", userAction));
            overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
        }
    }
}
