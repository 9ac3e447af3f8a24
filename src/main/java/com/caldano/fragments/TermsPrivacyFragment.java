/*
 * Presents terms and privacy text as two collapsible sections, each a header that toggles an
 * inline WebView. Binding the views wires both headers to onClick and sends a usage-log request.
 * onClick maps the header to a string tag. toggleSection then either collapses the open section or
 * opens it, hiding the other one, swapping the plus and minus icons and loading the section's URL
 * from CamsApplication. loadPage shows the application's progress dialog while a page loads.
 */
package com.caldano.fragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.Objects;

public class TermsPrivacyFragment extends Fragment implements View.OnClickListener {

    private ImageView termsIcon, privacyIcon;
    private RelativeLayout termsHeader, privacyHeader;
    private WebView termsWebView, privacyWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_and_privacy_webview_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * From API 19 this animates the next layout change under the given view; on older releases the
     * visibility flips instantly. WebView is a ViewGroup, so the cast holds for both callers.
     */
    private void beginLayoutTransition(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition((ViewGroup) view);
        }
    }

    /**
     * Installs a fresh WebViewClient before each load, so the progress dialog opens when a page
     * starts and closes when it finishes.
     */
    private void loadPage(WebView webView, String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CamsApplication.showProgressDialog(getActivity());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    CamsApplication.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.loadUrl(url);
    }

    private void bindViews(View view) {
        termsWebView = (WebView) view.findViewById(R.id.term_and_condition_wv);
        privacyWebView = (WebView) view.findViewById(R.id.privacy_and_policy_wv);

        termsHeader = (RelativeLayout) view.findViewById(R.id.term_and_condition_header_layout);
        privacyHeader = (RelativeLayout) view.findViewById(R.id.privacy_policy_header_layout);

        termsIcon = (ImageView) view.findViewById(R.id.term_and_condition_iv);
        privacyIcon = (ImageView) view.findViewById(R.id.privacy_policy_iv);

        termsHeader.setOnClickListener(this);
        privacyHeader.setOnClickListener(this);

        // Runs during onCreateView, so the log request goes out each time the view is rebuilt, not
        // only when the fragment is first created.
        sendUserLog();
    }

    private void toggleSection(String tag) {
        String urlName = "";
        if (TextUtils.equals(tag, getString(R.string.terms_condition))) {
            // If the section is open, collapse it and show the plus icon.
            if (termsWebView.getVisibility() == View.VISIBLE) {
                beginLayoutTransition(termsWebView);
                termsWebView.setVisibility(View.GONE);
                termsIcon.setImageResource(R.drawable.ic_plus);
            } else {
                // If the section is closed, open it and close the other one, so at most one is
                // visible. The URL loads again on every open, so reopening a section reloads its
                // page.
                beginLayoutTransition(termsWebView);
                privacyWebView.setVisibility(View.GONE);
                termsWebView.setVisibility(View.VISIBLE);
                termsIcon.setImageResource(R.drawable.ic_minus);
                privacyIcon.setImageResource(R.drawable.ic_plus);
                urlName = CamsApplication.getTermsAndConditionUrl();
                loadPage(termsWebView, urlName);
            }
        } else if (TextUtils.equals(tag, getString(R.string.privacy_policy_label))) {
            if (privacyWebView.getVisibility() == View.VISIBLE) {
                beginLayoutTransition(privacyWebView);
                privacyWebView.setVisibility(View.GONE);
                privacyIcon.setImageResource(R.drawable.ic_plus);
            } else {
                beginLayoutTransition(privacyWebView);
                termsWebView.setVisibility(View.GONE);
                privacyWebView.setVisibility(View.VISIBLE);
                privacyIcon.setImageResource(R.drawable.ic_minus);
                termsIcon.setImageResource(R.drawable.ic_plus);
                urlName = CamsApplication.getPrivacyPolicyUrl();
                loadPage(privacyWebView, urlName);
            }
        }
    }

    private void sendUserLog() {
        try {
            // requireNonNull throws if there is no activity. The catch below logs that, and
            // nothing is sent.
            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                // The fields are joined with the "#$#" separator in this order: action, user id,
                // session id, then the menu tag.
                String params = "GET_LOG#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#TERMS_AND_CONDITION_MENU";
                String url = AppUtils.buildVersionUrl("/AdminDetails", params);
                new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.TERMS_AND_CONDITION_RESULT_RECEIVER_ACTION", "user_log_status_result").runTask(url);
            } else {
                // With no connection, the user sees an info dialog and no log is sent.
                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each header id is translated to the same string resource that toggleSection compares
        // against.
        switch (v.getId()) {
            case R.id.term_and_condition_header_layout:
                toggleSection(getString(R.string.terms_condition));
                break;
            case R.id.privacy_policy_header_layout:
                toggleSection(getString(R.string.privacy_policy_label));
                break;
        }
    }
}
