/*
 * Loads the page whose URL arrives in the fragment arguments into a data-bound WebView, and tears
 * that WebView down with the view. onCreate reads the URL and onCreateView inflates the binding.
 * onActivityCreated, which the fragment lifecycle runs after both, turns on JavaScript, installs
 * the inner MandateWebViewClient and starts the load. The client reaches back into the fragment
 * through the static getBinding helper to hide the progress bar, and uses the fragment's activity
 * for error toasts. onDestroyView stops and destroys the WebView and clears the binding, so the
 * binding field is non-null only between onCreateView and onDestroyView.
 */
package com.caldano.mandate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.caldano.databinding.WebViewLayoutBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the page named by the "REDIRECTURL" argument in a WebView with JavaScript enabled. Every
 * page load stays inside this WebView, and the progress bar over it is hidden once a page finishes.
 */
public final class MandateWebViewFragment extends Fragment {

    private HashMap viewCache;

    /**
     * Set in onCreateView and cleared in onDestroyView. Each later read checks it for null and
     * throws a NullPointerException through throw null.
     */
    private WebViewLayoutBinding binding;
    /**
     * Read in onCreate, which runs before onActivityCreated uses it. Bundle.getString gives null
     * when the key is absent.
     */
    private String redirectUrl;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // checkNotNullParameter throws at once if a null inflater is passed in.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reg_mandate_web_view_layout, container, false);
        WebViewLayoutBinding binding = this.binding;
        if (binding == null) {
            // throw null raises a NullPointerException, which is how every null check in this
            // class fails.
            throw null;
        } else {
            return binding.getRoot();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // A fragment created without an arguments Bundle fails here with a NullPointerException,
        // so callers must always set arguments that carry REDIRECTURL.
        if (arguments == null) {
            throw null;
        } else {
            this.redirectUrl = arguments.getString("REDIRECTURL");
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception during setup, including the NullPointerException from a missing binding,
        // is caught and printed, and the page then stays unloaded.
        try {
            WebViewLayoutBinding binding = this.binding;
            if (binding == null) {
                throw null;
            } else {
                WebView webView = binding.webView;
                // The string is only the message reported if the check fails.
                Intrinsics.checkNotNullExpressionValue(webView, "mFragmentRegMandateWebViewLayoutBinding!!.webview");
                WebSettings settings = webView.getSettings();
                Intrinsics.checkNotNullExpressionValue(settings, "mFragmentRegMandateWebVi…inding!!.webview.settings");
                // JavaScript is enabled before loadUrl so that scripts already run on the first
                // page.
                settings.setJavaScriptEnabled(true);
                // The binding is re-read and null-checked before each use. Nothing between the
                // reads clears it, so all three reads see the same object.
                binding = this.binding;
                if (binding == null) {
                    throw null;
                } else {
                    webView = binding.webView;
                    Intrinsics.checkNotNullExpressionValue(webView, "mFragmentRegMandateWebViewLayoutBinding!!.webview");
                    // The client is installed before loadUrl, so the first navigation and its
                    // redirects already go through MandateWebViewClient.
                    webView.setWebViewClient(new MandateWebViewFragment.MandateWebViewClient());
                    binding = this.binding;
                    if (binding == null) {
                        throw null;
                    } else {
                        binding.webView.loadUrl(this.redirectUrl);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.binding != null) {
            // Loading is stopped before destroy, and the binding is then nulled. Any client
            // callback that arrives afterwards finds a null binding in onPageFinished and throws
            // there.
            this.binding.webView.stopLoading();
            this.binding.webView.destroy();
            this.binding = null;
        }
        // Does nothing while viewCache is null.
        this.clearViewCache();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final class MandateWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(@NotNull WebView webView, @NotNull String url) {
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(url, "url");
            // Loads every requested URL in this same WebView and returns true, so navigation never
            // leaves the fragment for another app.
            webView.loadUrl(url);
            return true;
        }

        public MandateWebViewClient() { }

        @Override
        public void onPageFinished(@NotNull WebView view, @NotNull String url) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            super.onPageFinished(view, url);
            // Reads the fragment's private binding through the static helper, and fails if the
            // view has already been destroyed.
            WebViewLayoutBinding binding = MandateWebViewFragment.getBinding(MandateWebViewFragment.this);
            if (binding == null) {
                throw null;
            } else {
                View progressBar = binding.getRoot().findViewById(R.id.progressBar1);
                Intrinsics.checkNotNullExpressionValue(progressBar, "mFragmentRegMandateWebViewLayoutBinding!!.progressBar1");
                // This runs after every finished page, redirects included, so the progress bar over
                // the page stays hidden once any page completes.
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(@NotNull WebView view, @NotNull WebResourceRequest request, @NotNull WebResourceError error) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(error, "error");
            // The toast text is "Got Error! " followed by the error object's toString. WebView can
            // report this callback for failing sub-resources as well as for the main page.
            Toast.makeText(MandateWebViewFragment.this.getActivity(), "Got Error! " + error, Toast.LENGTH_SHORT).show();
        }
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Static accessor that returns the fragment's binding field as is, so after onDestroyView it
     * returns null.
     */
    public static final WebViewLayoutBinding getBinding(MandateWebViewFragment fragment)
    {
        return fragment.binding;
    }
}
