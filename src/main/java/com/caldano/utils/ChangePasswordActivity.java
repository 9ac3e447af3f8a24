/*
 * Runs a change-password screen. onCreate reads the "password_change" intent extra, shows a
 * matching guidance message from CamsApplication, and wires the submit button and the
 * customer-care number. On submit, the three fields are checked locally against the stored
 * password, and then ChangePasswordTask sends the user id, the current password and the new
 * password to the "/ChangePassword" endpoint off the main thread. The task's JSON reply decides
 * what the user sees; on success the new password is saved to CamsApplication and a dialog leads
 * back to LoginActivity. The newPassword field carries the submitted value to the response
 * handler, and passwordChangeType picks how LoginActivity is started.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.LoginActivity;
import com.caldano.themegenerator.MaterialEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private MaterialEditText oldPasswordField, newPasswordField,
            confirmPasswordField;
    private TextView messageView;
    private Context context;
    /**
     * Overwritten on every submit attempt, even one that fails validation, and read by
     * handleResponse on success; a second submit before the reply changes the value that gets
     * stored.
     */
    private String newPassword;
    /**
     * Read from the launching intent in onCreate; the result dialog uses it to choose how
     * LoginActivity is started.
     */
    private String passwordChangeType;

    private void initViews() {
        // One try covers all setup, so a missing view or a failed call skips every remaining step,
        // including listener wiring, and is only logged.
        try {
            oldPasswordField = findViewById(R.id.old_password_et);
            newPasswordField = findViewById(R.id.new_password_et);
            confirmPasswordField = findViewById(R.id.confirm_password_et);
            messageView = findViewById(R.id.message_tv);
            TextView version = findViewById(R.id.version_tv);
            version.setText("Fundora v " + CamsApplication.getAppVersion());

            String text = "Toll Free No: 1800-555-0199";
            TextView customerCare = findViewById(R.id.customer_care_tv);
            SpannableString ss = new SpannableString(text);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // underline only the number after the "Toll Free No: " prefix
            ss.setSpan(underlineSpan, 14, ss.length(), 0);
            customerCare.setText(ss);
            // Both clickable views share this activity as their listener; onClick dispatches on
            // the view id.
            customerCare.setOnClickListener(this);

            Button submitBtn = findViewById(R.id.submit_button);
            submitBtn.setOnClickListener(this);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                submitBtn
                        .setFilterTouchesWhenObscured(true);
            }
            // The old-password field gets the alternate toggle and the confirm field the standard
            // one; the new-password field gets neither here.
            AppUtils.addPasswordToggleAlt(oldPasswordField, "white_background");
            AppUtils.addPasswordToggle(confirmPasswordField, "white_background");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One request per instance: onPreExecute shows a blocking progress dialog, doInBackground
     * posts the URL in params[0], and onPostExecute dismisses the dialog and routes the reply. As
     * an inner class it reaches the activity's fields and can call finish and startActivity.
     */
    private class ChangePasswordTask extends
            AsyncTask<String, Void, String> {
        private Context context;
        private ProgressDialog progressDialog;
        private AlertDialog alertDialog;

        public ChangePasswordTask(Context context) {
            this.context = context;
        }

        private void showResultDialog(Context context, String title,
                                      String message) {
            // Dismissing any earlier dialog keeps at most one result dialog from this task on
            // screen.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = new AlertDialog.Builder(context).setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            // Regular changes start LoginActivity with FLAG_ACTIVITY_NEW_TASK,
                            // while other types start it without flags; both paths finish this
                            // activity first and use the same slide animation.
                            if (TextUtils.equals(passwordChangeType, "regular_password_change")) {
                                finish();
                                startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("user_action", "login_action"));
                                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
                            } else {
                                finish();
                                startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class).putExtra("user_action", "login_action"));
                                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
                            }
                        }
                    }).show();
        }

        /**
         * Expects a JSON array of objects, each with string keys "Value" and "Message", and
         * handles every element in turn, so several elements can raise several dialogs. Values
         * other than "0", "1", "8" and "14" do nothing. A malformed body or a missing key lands in
         * the catch, which shows the same text as value "0".
         */
        private void handleResponse(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String value = jsonObject.getString("Value");
                        String message = jsonObject.getString("Message");

                        if (TextUtils.equals(value, "0")) {
                            AppUtils.showInfoDialog(context, "Your e-mail address is not pre-signed with Fundora.");
                        } else if (TextUtils.equals(value, "1")) {
                            // Stored before the dialog appears, so the cached password is already
                            // updated whatever the user then does with the dialog.
                            CamsApplication.setPassword(newPassword);
                            showResultDialog(context, "Change Password",
                                    "Password changed Successfully! Please login again");
                        } else if (TextUtils.equals(value, "8")) {
                            AppUtils.showInfoDialog(context, "Your session has expired");
                        } else if (TextUtils.equals(value, "14")) {
                            // Only this case shows the server's own Message, and it clears all
                            // three fields for a fresh attempt.
                            AppUtils.showInfoDialog(context, message);
                            oldPasswordField.setText("");
                            newPasswordField.setText("");
                            confirmPasswordField.setText("");

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showInfoDialog(context, "Your e-mail address is not pre-signed with Fundora.");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; the returned string, empty or not, is handed to
            // onPostExecute on the main thread.
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty result is treated as a network failure rather than as a server reply.
            if (!AppUtils.isEmpty(result)) {
                handleResponse(result);
            } else {
                AppUtils.showInfoDialog(
                        context,
                        "Network lost or unavailable. \nTry again "
                                + "after a while or check mobile network settings.");
            }
        }

        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> startRequest(
                String... params) {
            // From Honeycomb on, AsyncTask's default executor is serial, so the thread pool keeps
            // this request from waiting behind other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        params);
            } else {
                return execute(params);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot back out or tap submit again until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on that field and
     * focuses it. When every check passes, the request is sent and the method returns early,
     * skipping the focus step. Example: with a stored password of "abc", an old entry of "abc" and
     * a new entry of "ABC" fails the case-insensitive sameness check even though the strings
     * differ.
     */
    private void submitPasswordChange() {
        EditText focusView;
        String oldPassword = oldPasswordField.getText().toString().trim();
        newPassword = newPasswordField.getText().toString().trim();
        String confirmNewPassword = confirmPasswordField.getText().toString()
                .trim();

        if (AppUtils.isEmpty(oldPassword)) {
            oldPasswordField.setError("Enter current password.");
            focusView = oldPasswordField;
        } else if (TextUtils.equals(oldPassword, CamsApplication.getPassword())) {
            if (AppUtils.isEmpty(newPassword)) {
                newPasswordField.setError("Enter new password.");
                focusView = newPasswordField;
            } else if (newPassword.equalsIgnoreCase(oldPassword)) {
                newPasswordField.setError("New password should not be same as last 3 passwords.");
                focusView = newPasswordField;
            } else if (TextUtils.equals(newPassword, confirmNewPassword)) {

                // The fields are joined with a "#$#" delimiter; the stored password sent here
                // equals oldPassword, since the check above passed.
                String parameters = CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + newPassword;
                new ChangePasswordTask(context)
                        .startRequest(
                                AppUtils.buildVersionUrl(
                                        "/ChangePassword", parameters));
                return;
            } else {
                confirmPasswordField.setError("New and retyped password do not match.\n");
                focusView = confirmPasswordField;
            }
        } else {
            oldPasswordField.setError("Current password is incorrect.");
            focusView = oldPasswordField;
        }

        focusView.requestFocus();
    }

    public void hideKeyboard() {
        // Uses the old-password field's window token, so initViews must have run first.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(oldPasswordField.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_button) {
            submitPasswordChange();
        } else if (view.getId() == R.id.customer_care_tv) {
            CallUtils.dialForSimState(this, "make_call");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        context = this;

        initViews();
        String message = "";

        // getExtras() must be non-null, so the launching intent has to carry extras; a type other
        // than the three handled ones leaves message empty and the text view unchanged.
        passwordChangeType = getIntent().getExtras().getString("password_change");
        if (TextUtils.equals(passwordChangeType, "first_time_password_change")) {
            message = CamsApplication.getCreatePasswordMessage();
            message = AppUtils.replaceLineMarkers(message);
        } else if (TextUtils.equals(passwordChangeType, "ninety_days_password_change") ||
                TextUtils.equals(passwordChangeType, "regular_password_change")) {
            message = CamsApplication.getChangePasswordMessage();
            message = AppUtils.replaceLineMarkers(message);
        }

        if (!AppUtils.isEmpty(message)) {
            // The message is rendered as HTML, so any markup it holds shows as styled text.
            messageView.setText(Html.fromHtml(message));
        }

        hideKeyboard();
    }
}
