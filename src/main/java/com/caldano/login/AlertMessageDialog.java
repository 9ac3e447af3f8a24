/*
 * Shows a dialog-styled screen whose message depends on the "login_type" intent extra, and saves
 * that type to app-private preferences when the submit button is tapped. onCreate sets up the
 * window, inflates the layout, wires the submit button, then reads the extra and calls
 * showConfirmationMessage. onClick passes the stored type to saveLoginType, which gets its
 * preferences through loadPreferences. The preferences file is named after the app_name string
 * resource.
 */
package com.caldano.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.FenroTro.R;

/**
 * This class displays the confirmation message after a successful registration or credential change.
 */
public class AlertMessageDialog extends AppCompatActivity implements View.OnClickListener {
    /**
     * messageView is reference for login confimation message view
     * loginType holds the login type passed to this screen
     * sharedPreferences represents settings that this class holds
     */
    TextView messageView;
    /**
     * Stays null when the intent carries no extras; in that case no message is chosen and the
     * layout's own text remains.
     */
    String loginType;
    private SharedPreferences sharedPreferences;

    /**
     * This method persists the login type. It makes use of the sharedPrefernces instance.
     *
     * @param login The loginType would be saved into sharedPreferences variable through this method.
     */
    private void saveLoginType(String login) {
        // Preferences are created on first use and cached, so this works even before any other
        // preference access.
        SharedPreferences.Editor editor = loadPreferences().edit();

        editor.putString("pref_login_type", login);
        editor.apply();
        editor.commit();
    }

    /**
     * This method displays confirmation message of successful registration based on various types
     * of registration and login.
     */
    private void showConfirmationMessage() {
        try {
            // TextUtils.equals is null-safe, and matching is exact and case-sensitive; a type such
            // as "Change_Mpin_Registration" shows "Your MPIN is changed successfully.", while an
            // unknown type leaves the text unchanged.
            if (TextUtils.equals(loginType, "user_registration_through_password")) {
                messageView.setText("Welcome!\nYour Account is created successfully.");
            } else if (TextUtils.equals(loginType, "forgot_user_registration")) {
                messageView.setText("Welcome!\nYour Password is changed successfully.");
            } else if (TextUtils.equals(loginType, "user_registration_through_mpin")) {
                messageView.setText("Your MPIN is created successfully.");
            } else if (TextUtils.equals(loginType, "Change_Mpin_Registration")) {
                messageView.setText("Your MPIN is changed successfully.");
            } else if (TextUtils.equals(loginType, "user_registration_through_pattern")) {
                messageView.setText("Your Pattern is created successfully.");
            } else if (TextUtils.equals(loginType, "Change_Mpattern_Registration")) {
                messageView.setText("Your Pattern is changed successfully.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the preferences once from the application context and reuses the same instance on
     * later calls.
     */
    private SharedPreferences loadPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }


    @Override
    public void onClick(View view) {
        // Only the submit button stores the login type; the close id finishes without saving.
        switch (view.getId()) {
            case R.id.submit_btn:
                saveLoginType(loginType);
                finish();
                break;
            case R.id.close_iv:
                finish();
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Keeps the dialog open when the user taps outside it.
            setFinishOnTouchOutside(false);
            // Window features must be requested before setContentView, so this call has to stay
            // ahead of the layout inflation below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setGravity(Gravity.CENTER);
            // The transparent window background lets only the inflated layout show, giving the
            // dialog look.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.dialog_login_confirmation);
            messageView = findViewById(R.id.message_tv);
            ((Button) findViewById(R.id.submit_btn)).setOnClickListener(this);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                loginType = extras.getString("login_type");
                showConfirmationMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
