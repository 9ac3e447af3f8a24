/*
 * Shows a WebView in one of two modes, chosen by the "fragment_name" argument. For
 * "cams_rep_fragment" and "invest_nps_fragment" it loads a fixed page URL. For any other name,
 * onCreate builds a pipe-separated payload from the arguments and application session data.
 * setupWebView then encrypts that payload and auto-posts it as a hidden InputVal field to the
 * ETF_URL action. The page replies through the MyHandler JavaScript interface, which finishes the
 * host activity with code 101. onCreate must run before onCreateView, because setupWebView reads
 * the fields that onCreate fills.
 */
package com.caldano.nfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.utils.AppUtils;
import com.caldano.utils.LoadingWebViewClient;
import com.caldano.utils.TransactionConstants;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressLint({"SetJavaScriptEnabled", "SimpleDateFormat", "AddJavascriptInterface"})
public class WebFormFragment extends Fragment implements View.OnClickListener {
    // Only the form branch of onCreate sets formAction and formData, and only the two fixed-page
    // branches set pageUrl.
    private String formAction;
    private String formData;
    private String fragmentName;
    private String pageUrl;

    private ValueCallback<Uri> fileCallback;
    // Holds the WebView's pending file request between onShowFileChooser and onActivityResult, and
    // is cleared once answered.
    private ValueCallback<Uri[]> multiFileCallback;

    // Joins twelve fields with "|". They are: user id, password, two literal "%20" fields, session
    // id, then investor name, email, "M", "%20", mobile, PAN and session id joined with "$#$" and
    // passed through AppUtils.encryptAesBase64. After that come fragment name, AMC code, AMC name,
    // scheme code, scheme name and minimum value. Null arguments are concatenated as the text
    // "null". Any exception, such as a null email reaching trim, returns null.
    private static String buildPayload(String amcCode,
                                String amcName,
                                String schemeName,
                                String schemeCode,
                                String minValue,
                                String userId,
                                String userPassword,
                                String fragmentName) {

        String payload = "";
        try {
            payload = userId + "|" + userPassword + "|" + "%20" + "|" + "%20" + "|"
                    + CamsApplication.getSessionId() + "|"
                    + AppUtils.encryptAesBase64(CamsApplication.getInvestorName() + "$#$" + CamsApplication.getEmailId().trim() +
                    "$#$" + "M" + "$#$" + "%20" + "$#$" +
                    CamsApplication.getMobileNumber() + "$#$" + CamsApplication.getPanNumber() + "$#$" +
                    CamsApplication.getSessionId()) + "|" + fragmentName + "|" + amcCode + "|" + amcName + "|" + schemeCode + "|" + schemeName + "|" + minValue;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return payload;
    }

    private void setupWebView(View view) {

        WebView webView = view.findViewById(R.id.webview);
        // The loading client, JavaScript and the MyHandler bridge are installed in both modes.
        webView.setWebViewClient(new LoadingWebViewClient(getActivity()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebResultBridge(this), "MyHandler");

        // Fixed pages load directly, without the storage, file-access or chooser settings applied
        // below.
        if (TextUtils.equals(fragmentName, "cams_rep_fragment") || TextUtils.equals(fragmentName, "invest_nps_fragment")) {
            webView.loadUrl(pageUrl);
        } else {
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            //noinspection deprecation
            webSettings.setAllowFileAccessFromFileURLs(false);
            //noinspection deprecation
            webSettings.setAllowUniversalAccessFromFileURLs(false);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    // An earlier unanswered request is given null first, so it is released before
                    // the new callback replaces it.
                    if (multiFileCallback != null) {
                        multiFileCallback.onReceiveValue(null);
                    }
                    multiFileCallback = filePathCallback;

                    Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    photoPickerIntent.setType("image/*");

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, photoPickerIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

                    // Request code 1 matches the check in onActivityResult. Returning true tells
                    // WebView that the app will answer filePathCallback.
                    WebFormFragment.this.startActivityForResult(chooserIntent, 1);
                    return true;
                }
            });

            Map<String, String> inputData= new HashMap<>();

            String encodedFormData = "";
            try {

                // requireNonNull turns a null payload from buildPayload into an exception caught
                // below. The user then sees the info dialog, and no page is loaded.
                encodedFormData = AppUtils.encryptUrlSafe(Objects.requireNonNull(formData));
                inputData.put("InputVal", encodedFormData);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                return;
            }

            Collection<Map.Entry<String, String>> inputFields = inputData.entrySet();

            // Self-submitting form that posts the encrypted payload to formAction
            StringBuilder html = new StringBuilder();
            html.append("<html><head></head>");
            // Submission runs on load, so the WebView moves straight from this generated page to
            // the POST response at formAction.
            html.append("<body onload='form1.submit()'>");
            html.append(String.format("<form id='form1' action='%s' method='%s'>",
                    formAction, "post"));

            for (Map.Entry<String, String> input : inputFields) {
                try {
                    html.append(String.format("<input type='hidden' name='%s' " + "value='%s' />",
                            input.getKey(), input.getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            html.append("</form></body></html>");

            // Renders the generated HTML as UTF-8 text.
            webView.loadData(html.toString(), "text/html", "UTF-8");
        }
    }

    // Called from page JavaScript through WebResultBridge. It stores the string under "output",
    // sets result code 101 and finishes the activity. requireNonNull throws if the fragment is
    // detached.
    public void returnResult(String data) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("output", data);
        Objects.requireNonNull(getActivity()).setResult(101, resultIntent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stays null on cancellation or an empty data string, so the page's file input receives no
        // file.
        Uri[] results = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 1) {
                // Without a pending chooser, the result is not for this fragment and goes to the
                // default handling.
                if (null == multiFileCallback) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                // The callback is answered and cleared even with null, so the next file input can
                // open a chooser.
                multiFileCallback.onReceiveValue(results);
                multiFileCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode == 1) {
                if (null == fileCallback) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
                Uri result = null;
                if (resultCode == Activity.RESULT_OK && intent.getDataString() != null) {
                    result = intent.getData();
                }
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled, and it delegates to the host activity's back handling.
        switch (view.getId()) {
            case R.id.back_button:
                Objects.requireNonNull(getActivity()).onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            fragmentName = getArguments().getString("fragment_name");

            if (TextUtils.equals(fragmentName, "cams_rep_fragment")) {
                // A failure here leaves pageUrl null instead of aborting onCreate.
                try {
                    pageUrl = CamsApplication.getRepUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(fragmentName, "invest_nps_fragment")) {
                try {
                    pageUrl = "https://pension-signup.example/sign-up?utm_source=investorapp&utm_medium=app&utm_campaign=investorapp";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any name other than the two page names takes the form path and records "ETF" as
                // the selected fragment.
                AppUtils.PreferenceStore.setSelectedFragment("ETF");

                // The "amc code" and "amc name" keys contain spaces, unlike the other keys, so
                // callers must supply them exactly so.
                String amcCode = getArguments().getString("amc code");
                String amcName = getArguments().getString("amc name");
                String schemeName = getArguments().getString("scheme_name");
                String schemeCode = getArguments().getString("scheme_code");
                String minValue = getArguments().getString("NFO_MIN_VALUE_DATA");
                String userId = getArguments().getString("USER_ID");
                String userPassword = getArguments().getString("USER_PASSWORD");
                formAction = getArguments().getString("ETF_URL");

                formData = buildPayload(amcCode, amcName, schemeName, schemeCode, minValue, userId, userPassword, fragmentName);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nfo_etf, container, false);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so input fields inside the
        // page stay visible.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        CamsApplication.hideProgress();
        setupWebView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-asserted on every pause and resume, overriding any value other screens wrote
        // meanwhile.
        AppUtils.PreferenceStore.setSelectedFragment("ETF");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.PreferenceStore.setSelectedFragment("ETF");
    }
}
