/*
 * Shows a dialog-styled confirmation after a password, MPIN or pattern is created or changed. The
 * "login_type" extra picks the message. On submit the type is saved in app-private shared
 * preferences named after the app name, under "pref_login_type". Only
 * "user_registration_through_password" goes on to QuestionAnswerADialogActivity; any other type
 * simply finishes.
 */
package com.FenroTro.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.FenroTro.R;
import com.FenroTro.login.twofactors.QuestionAnswerADialogActivity;

public class AlertMessageDialog extends AppCompatActivity implements View.OnClickListener {

    TextView messageView;

    String loginType;

    /**
     * Cached by getPrefs so the preferences are opened only once.
     */
    private SharedPreferences prefs;

    /**
     * Both apply and commit are called on the same editor, each writing the stored login type.
     */
    private void saveLoginType(String loginType) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("pref_login_type", loginType);
        editor.apply();
        editor.commit();
    }

    /**
     * Six types have a message. Any other value, including null, leaves the layout's own text in
     * place.
     */
    private void showWelcomeMessage() {
        try {
            if (TextUtils.equals(loginType, "user_registration_through_password")) {
                messageView.setText("Welcome!\nYour Account has been created successfully.");
            } else if (TextUtils.equals(loginType, "forgot_user_registration")) {
                messageView.setText("Welcome!\nYour Password has been changed successfully.");
            } else if (TextUtils.equals(loginType, "user_registration_through_mpin")) {
                messageView.setText("Your MPIN has been created successfully.");
            } else if (TextUtils.equals(loginType, "Change_Mpin_Registration")) {
                messageView.setText("Your MPIN has been changed successfully.");
            } else if (TextUtils.equals(loginType, "user_registration_through_pattern")) {
                messageView.setText("Your Pattern has been created successfully.");
            } else if (TextUtils.equals(loginType, "Change_Mpattern_Registration")) {
                messageView.setText("Your Pattern has been changed successfully.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opened lazily from the application context; the file name comes from the app_name string.
     */
    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        }
        return prefs;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.submit_btn:
                // The type is saved before branching, so it is stored whichever branch runs.
                saveLoginType(loginType);
                if (TextUtils.equals(loginType, "user_registration_through_password")) {
                    // The question-answer screen receives the same login type and the
                    // "bundle_register_question_answer" source, and this dialog finishes behind
                    // it.
                    Intent intent = new Intent(this, QuestionAnswerADialogActivity.class);
                    intent.putExtra("login_type", loginType);
                    intent.putExtra("action_from", "bundle_register_question_answer");
                    startActivity(intent);
                    finish();
                } else {
                    finish(); }
                break;
        }
    }

    /**
     * requestWindowFeature must run before setContentView, which is why the window setup comes
     * first. The whole setup sits in one try block, so a failure leaves a partly built screen
     * instead of crashing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setFinishOnTouchOutside(false);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.dialog_login_confirmation);

            messageView = (TextView) findViewById(R.id.message_tv);
            Button billOkBtn = (Button) findViewById(R.id.submit_btn);
            billOkBtn.setOnClickListener(this);

            Bundle extras = getIntent().getExtras();
            // Without extras loginType stays null, so no message is set and submit saves null.
            if (extras != null) {
                this.loginType = extras.getString("login_type");
                showWelcomeMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
