/*
 * Shows the app's terms text in a full-screen dialog that the back key cannot close. Submitting
 * requires a ticked checkbox and then starts ReturnToMainTask with a GetAMCDetails session URL;
 * tapping the checkbox row toggles the box. Cancel sends a session-out request when the network is
 * up and dismisses the dialog in either case.
 */
package com.caldano.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.tasks.ReturnToMainTask;
import com.caldano.tasks.VersionCheckTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

public class TermsDialogFragment extends DialogFragment implements View.OnClickListener {


    private CheckBox termsCheckBox;


    @SuppressLint("SetJavaScriptEnabled")
    private void bindViews(View rootView) {

        // The terms come from CamsApplication as HTML and are rendered with Html.fromHtml.
        TextView termsTv = rootView.findViewById(R.id.terms_and_condition_info_tv);
        termsTv.setText(Html.fromHtml(CamsApplication.getTermsAndConditionsText()));
        LinearLayout checkboxLayout = rootView.findViewById(R.id.checkbox_layout);
        termsCheckBox = rootView.findViewById(R.id.checkbox);
        Button submitBtn = rootView.findViewById(R.id.submit_button);
        Button cancelBtn = rootView.findViewById(R.id.cancel_button);

        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // The listener sits on the whole row, so a tap anywhere on it reaches onClick and toggles
        // the box.
        checkboxLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.submit_button:
                if (termsCheckBox.isChecked()) {

                    // Fields are joined with "#$#": user id, session id, "ALL" and "Y". The
                    // request runs in parallel through ReturnToMainTask, with no connectivity
                    // check here.
                    String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "ALL" +
                            "#$#" + "Y";

                    ReturnToMainTask task = new ReturnToMainTask(getActivity());
                    task.executeParallel(AppUtils.buildSessionUrl("/GetAMCDetails", params));


                } else {
                    AppUtils.showInfoDialog(getActivity(), "Accept the terms and conditions");

                }
                break;

            case R.id.checkbox_layout:
                if (termsCheckBox.isChecked()) {

                    termsCheckBox.setChecked(false);
                } else {
                    termsCheckBox.setChecked(true);

                }


                break;
            case R.id.cancel_button:
                // The session-out request is skipped when offline, but the dialog is still
                // dismissed.
                String params;
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId();
                    VersionCheckTask task = new VersionCheckTask(getActivity(), false, true, false, false, false);
                    task.startTask(AppUtils.buildVersionUrl("/UserSessionOut", params));
                }

                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().dismiss();
                }

                break;
            default:
                break;

        }


    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty placeholder content view; DialogFragment attaches the view from onCreateView
        // afterwards.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // creating the fullscreen dialog
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The no-title feature must be requested before setContentView, because window features
        // must be set before content is added. The white background and MATCH_PARENT layout make
        // the window fill the screen.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.terms_and_condition_dialog_fragment, container, false);

        bindViews(rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // the back key must not close the dialog
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Leaves submit and cancel as the only ways out; every other key returns false and
                // keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }
}
