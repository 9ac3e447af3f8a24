/*
 * Shows a web page from the "fatca_url" argument in a full-screen dialog with JavaScript on and a
 * ResultBridge registered as "MyHandler", and reports how the dialog ended through an
 * OnCountChangeListener. onCreate reads the url, message and action; onCreateView calls initViews
 * to set the header, download handling and upload handling; onActivityCreated restores saved
 * values, attaches FatcaWebViewClient and loads the url. The back button and system back both go
 * through showConfirmation, whose OK button reports 1 and closes; onRejected reports 2 and closes.
 * The app-wide loader covers the first page load, and sessionActive keeps it from coming back on
 * later navigations.
 */
package com.caldano.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.callbacks2.OnCountChangeListener;
import com.caldano.jsbridge.ResultBridge;

import java.util.Objects;

public class FatcaWebFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Latest confirmation dialog; confirmDialog() dismisses it before showing a new one, and the
     * Cancel button dismisses it through this field.
     */
    private AlertDialog confirmDialog;
    /**
     * Read from arguments in onCreate, saved in onSaveInstanceState and restored in
     * onActivityCreated, all under the keys "fatca_url", "message" and "action".
     */
    private String fatcaUrl, message, action;
    private WebView webView;

    /**
     * Pending upload callback from the page's file chooser; it is answered and cleared in
     * onActivityResult for request code 1, or answered with null when a newer chooser replaces it.
     */
    private ValueCallback<Uri[]> fileCallbackArray;
    /**
     * Single-Uri callback, read only by the KITKAT-and-lower branch of onActivityResult.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Set once a page finishes while the loader shows; after that onPageStarted no longer shows
     * the loader.
     */
    private boolean sessionActive = false;

    /**
     * Used when the framework recreates the fragment; callback then stays null and no result is
     * reported.
     */
    public  FatcaWebFragment() {}
    /**
     * Receives 1 when the user confirms leaving and 2 from onRejected; checked for null before
     * each call.
     */
    public OnCountChangeListener callback;

    /**
     * The callback passed here is not kept when the system recreates the fragment, because
     * recreation uses the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public FatcaWebFragment(OnCountChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Header text depends on action: "link_aadhaar" shows message, "camsrep_banner" hides the
     * text, and any other value, null included, shows the fatca_kyc_info string.
     */
    private void initViews(View view) {
        webView = view.findViewById(R.id.webview);

        TextView webviewhdr = view.findViewById(R.id.webviewhdr);
        RelativeLayout header_layout = view.findViewById(R.id.header_layout);
        header_layout.setVisibility(View.VISIBLE);

        ImageView back_button = view.findViewById(R.id.back_button);
        // Routes to onClick, so the back button asks for confirmation like system back does.
        back_button.setOnClickListener(this);

        if (TextUtils.equals(action, "link_aadhaar")) {
            webviewhdr.setText(message);
        } else if (TextUtils.equals(action, "camsrep_banner")) {
            webviewhdr.setVisibility(View.GONE);
        } else webviewhdr.setText(R.string.fatca_kyc_info);


        webView.getSettings().setJavaScriptEnabled(true);
        // The page's JavaScript can call the ResultBridge as "MyHandler"; this needs the
        // JavaScript setting on the line above.
        webView.addJavascriptInterface(new ResultBridge(FatcaWebFragment.this), "MyHandler");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cache and history are cleared each time the view is built, so the page is fetched fresh
        // and back navigation starts empty.
        webView.clearCache(true);
        webView.clearHistory();

        // Download PDF
        webView.setDownloadListener(new DownloadListener() {
            @SuppressLint("NewApi")
            @Override
            public void onDownloadStart(String uri, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Builds a DownloadManager request that carries the WebView's cookies for this url
                // and its user agent, so the download is sent with the same cookies and user agent
                // as the page.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
                request.setMimeType(mimeType);
                String cookie = CookieManager.getInstance().getCookie(uri);
                request.addRequestHeader("cookie", cookie);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                // The guessed file name, from the url, Content-Disposition and mime type, is used
                // for both the title and the saved file.
                request.setTitle(URLUtil.guessFileName(uri, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Saves into the app's own external files directory under Downloads.
                request.setDestinationInExternalFilesDir(getActivity(),
                        Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(uri, contentDisposition, mimeType));
                DownloadManager dm = (DownloadManager) getActivity().getSystemService(
                        Context.DOWNLOAD_SERVICE);
                // Throws a NullPointerException if the download service is unavailable, so nothing
                // is enqueued in that case.
                Objects.requireNonNull(dm).enqueue(request);
                Toast.makeText(getActivity(), "Downloading File", //To notify the Client that the file is being downloaded
                        Toast.LENGTH_LONG).show();
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                }
                fileCallbackArray = filePathCallback;

                // This is the intent to launch the file manager
                Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileSelectionIntent.setType("*/*");
                String[] mimeTypes = new String[]{"image/*", "application/pdf"};
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileSelectionIntent);
                fileSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                // Request code 1 is the code onActivityResult matches to answer fileCallbackArray.
                startActivityForResult(chooserIntent, 1);
                return true;
            }
        });
    }

    /**
     * Keeps every navigation inside this WebView and hides the loader when a page finishes.
     */
    private class FatcaWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true stops links from leaving the app for an
            // external browser.
            view.loadUrl(url); //To load next url in existing
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // Only hides and sets sessionActive when the loader is showing; exceptions are
                // logged so the page callback does not crash.
                if (CamsApplication.isLoaderShowing()) {
                    CamsApplication.hideLoader();
                    sessionActive = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Show the loader only until the first page has finished loading
            if (!CamsApplication.isLoaderShowing() && !sessionActive) {
                CamsApplication.showLoader(getActivity());
            }
        }
    }

    /**
     * On API 21 and up, an OK result with a data string becomes a one-element Uri array, and a
     * cancel or missing data becomes null, which WebView treats as no file chosen. The callback is
     * then cleared so it is not answered twice; other request codes go to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the file chooser started from the web page
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 1 && fileCallbackArray != null) {
                Uri[] result = null;
                if (resultCode == Activity.RESULT_OK && data.getDataString() != null) {
                    String dataStr = data.getDataString();
                    if (dataStr != null) {
                        result = new Uri[]{Uri.parse(dataStr)};
                    }
                }
                fileCallbackArray.onReceiveValue(result);
                fileCallbackArray = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode == 1 && fileCallback != null) {
                Uri result = null;
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getDataString() != null ? data.getData() : null;
                }
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only the back button registers this listener, so any click means a request to leave.
     */
    @Override
    public void onClick(View view) {
        showConfirmation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the full-screen theme is in place when onCreateDialog reads
        // getTheme().
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogFullscreen);
        if (getArguments() != null) {
            fatcaUrl = getArguments().getString("fatca_url");
            message = getArguments().getString("message");
            action = getArguments().getString("action");

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding back press makes the system back key show the confirmation instead of closing
        // the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                showConfirmation();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation, the saved values replace those read from the arguments.
        if (savedInstanceState != null) {
            fatcaUrl = savedInstanceState.getString("fatca_url");
            message = savedInstanceState.getString("message");
            action = savedInstanceState.getString("action");
        }
        // The client is attached just before the first load, so that page's start and finish drive
        // the loader.
        webView.setWebViewClient(new FatcaWebViewClient());
        webView.loadUrl(fatcaUrl);
    }

    /**
     * Non-cancelable, so touching outside or pressing back does not close it. OK reports 1 and
     * closes the fragment; Cancel dismisses the dialog through the confirmDialog field, which
     * showConfirmation assigns from the returned, already shown dialog.
     */
    private AlertDialog confirmDialog() {
        AlertDialog alertDialog = null;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage("Please click OK to proceed.")
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (callback != null) {
                            callback.onCountChanged(1);
                        }
                        FatcaWebFragment.this.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        confirmDialog.dismiss();
                    }
                })
                .show();
        return alertDialog;
    }

    /**
     * Uses the same keys that onActivityCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);

        outstate.putString("action", action);
        outstate.putString("message",message );
        outstate.putString("fatca_url", fatcaUrl);
    }

    /**
     * Reports 2 to the callback, when one is set, and then closes the fragment.
     */
    public void onRejected(String url) {
        if (callback != null) {
            callback.onCountChanged(2);
        }
        FatcaWebFragment.this.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog, so the window is sized
        // only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();

            // Fills the screen and sets the fullscreen flag, which hides the status bar.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setWindowAnimations(R.style.dialogFragmentAnimation);
        }
    }

    public void showConfirmation() {
        confirmDialog = confirmDialog();
    }
}
