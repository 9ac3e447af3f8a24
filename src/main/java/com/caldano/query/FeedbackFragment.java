/*
 * Feedback screen that sends the typed text to the AdminDetails service and shows the reply in a
 * dialog. submitFeedback builds the request and hands it to ServiceCallTask along with the
 * feedback action. The reply arrives by local broadcast at feedbackReceiver, which shows the text
 * and clears the input. The receiver is registered when the view is created and removed when the
 * fragment is destroyed.
 */
package com.caldano.query;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;

import java.util.Objects;

public class FeedbackFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private EditText feedbackInput;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Text shown by the next dialog. Each broadcast on the feedback action sets it from the
     * feedback extra or the message extra.
     */
    private String feedbackResult;

    /**
     * The dialog and input clearing run for every broadcast. A positive status shows the reply's
     * feedback text, any other status the failure message the broadcast carries.
     */
    private BroadcastReceiver feedbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.FEEDBACK_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")) {
                String statusCode = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    feedbackResult = intent.getStringExtra("feedback");
                } else {
                    feedbackResult = intent.getStringExtra("message");
                }
            }
            AppUtils.showInfoDialog(getActivity(), feedbackResult);
            feedbackInput.setText("");
        }
    };

    /**
     * Empty or blank input sends nothing. The arguments are a fixed command name, the user id, the
     * session id, an encoded space as the fourth field and the trimmed text, all joined with #$#.
     */
    private void submitFeedback() {
        String feedbackContent = feedbackInput.getText().toString().trim();
        if (AppUtils.isEmpty(feedbackContent)) {
            return;
        }

        String argument = "GET_CALDANO_FEEDBACK" + "#$#"
                + CamsApplication.getUserId() + "#$#"
                + CamsApplication.getSessionId() + "#$#"
                + "%20" + "#$#"
                + feedbackContent;
        // The task is given the feedback action, so its result comes back to feedbackReceiver,
        // which shows it and clears the input.
        new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.FEEDBACK_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                "feedback_result").runTask(AppUtils.buildArgUrl
                ("/AdminDetails", argument));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button :
                submitFeedback();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        feedbackInput = rootView.findViewById(R.id.feedback_et);

        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Registered here and removed in onDestroy, so replies are received until the fragment
        // itself is destroyed. Any earlier registration from a previous view is removed first.
        localBroadcastManager.unregisterReceiver(feedbackReceiver);
        localBroadcastManager.registerReceiver(feedbackReceiver,
                new IntentFilter("com.galvino.camsnewdesign.FEEDBACK_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"));

        Button submitButton = rootView.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Removes the receiver registered in onCreateView, so no reply is handled after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(feedbackReceiver);
    }

    /**
     * Required by AdapterView.OnItemSelectedListener; nothing in this class registers the fragment
     * as a spinner listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
