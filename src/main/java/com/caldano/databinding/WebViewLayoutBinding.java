/*
 * Declares the abstract base for a web view layout binding. Its constructor takes an arrow image,
 * two constraint layouts, a progress bar and the WebView, passes the local field count to
 * ViewDataBinding, and keeps only rootLayout and webView as public fields.
 */
package com.caldano.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final WebView webView;

    protected WebViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrow, ConstraintLayout rootLayout,
                                   ConstraintLayout constraintLayout, ProgressBar progressBar,
                                   WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.webView = webView;
    }
}
