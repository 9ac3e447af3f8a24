/*
 * Shows a full-screen, portrait-locked dialog whose WebView loads the URL from the REDIRECTURL
 * argument and reports the outcome to an OnIdNameListener. onCreate reads the URL, onCreateDialog
 * builds an untitled white dialog, onCreateView inflates the layout and starts loading, and
 * onResume installs the back-key handler. The page can reach this fragment through a
 * MandateResultBridge registered as MyHandler, which stays exposed only while navigation remains
 * on the redirect URL's host. Both the back button and the back key lead to an exit prompt.
 */
package com.caldano.mandate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.callbacks2.OnIdNameListener;

import java.util.Objects;

public class MandateWebDialogFragment extends DialogFragment
{
	private WebView mWebView;
	private String redirectUrl = "";
	private OnIdNameListener listener;
	private Dialog dialog;
	private ProgressBar progressBar;
	/**
	 * Set on the first finished page while the app-wide progress dialog is showing. After that,
	 * later page loads neither show nor dismiss that dialog.
	 */
	private Boolean pageLoaded = false;

	// Empty constructor, required as per Android docs
	public MandateWebDialogFragment()
	{
	}

	/**
	 * With the no-argument constructor the listener stays null, so returnResult does nothing and
	 * the exit prompt only dismisses.
	 */
	@SuppressLint("ValidFragment")
	MandateWebDialogFragment(OnIdNameListener listener)
	{
		this.listener = listener;
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void setupWebView(View view)
	{
		mWebView = view.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The bridge is registered before loadUrl so the first page can already reach it.
		mWebView.addJavascriptInterface(new MandateResultBridge(this), "MyHandler");
		mWebView.setWebViewClient(new MandateWebViewClient());
		progressBar = view.findViewById(R.id.progressBar1);
		mWebView.loadUrl(redirectUrl);
		ImageView image = view.findViewById(R.id.back_button);
		image.setOnClickListener(v -> showExitConfirmation());
	}

	private void showExitConfirmation()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("Do you wish to exit the eMandate registration process?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						(dialog, id) ->
						{
							// With a listener, Yes reports status X with code 1 and does not
							// dismiss here. Without a listener it only dismisses.
							if (listener != null)
							{
								listener.onIdNamed(1, "X");
							}
							else
							{
								dismiss();
							}
						})
				.setNegativeButton("No", null)
				.show();
	}

	private void setupBackKeyListener()
	{
		//Handle back key on Dialog
		Objects.requireNonNull(getDialog()).setOnKeyListener(
				(dialog, keyCode, event) ->
				{
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{
						// Back is consumed on both down and up, and the prompt opens only on the
						// non-down event, so one press shows it once.
						if (event.getAction() != KeyEvent.ACTION_DOWN)
						{
							showExitConfirmation();
						}
						return true; // pretend we've processed it
					}
					return false; // pass on to be processed as normal
				});

	}

	private class MandateWebViewClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);

			if (CamsApplication.isProgressDialogShowing())
			{
				if (!pageLoaded)
				{
					pageLoaded = true;
					progressBar.setVisibility(View.GONE);
					CamsApplication.dismissProgressDialog();
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// The progress dialog is shown only before the first page finishes and only if it is
			// not already showing, so redirects during the first load share one dialog.
			if (!CamsApplication.isProgressDialogShowing())
			{
				if (!pageLoaded)
				{
					CamsApplication.showProgressDialog(getActivity());
				}
			}
		}

		/**
		 * Every navigation loads in this WebView and returns true. A URL on redirectUrl's host
		 * re-adds MyHandler and any other host removes it; for example, a jump to another host
		 * drops the bridge and returning restores it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// load the url in this WebView instead of a browser
			if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(redirectUrl).getHost()))
				view.addJavascriptInterface(new MandateResultBridge(MandateWebDialogFragment.this), "MyHandler");
			else
				view.removeJavascriptInterface("MyHandler");
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Passes the status to the listener with code 1 and then dismisses; with no listener it
	 * neither reports nor dismisses.
	 */
	public void returnResult(String status)
	{
		if (listener != null)
		{
			listener.onIdNamed(1, status);
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Throws if no arguments were set; a missing key leaves redirectUrl null.
		redirectUrl = Objects.requireNonNull(getArguments()).getString("REDIRECTURL");

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Set activity's screen orientation to portrait
		RelativeLayout mWindow = new RelativeLayout(getActivity());
		ViewGroup.LayoutParams windowParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mWindow.setLayoutParams(windowParams);

		// This locks the host activity, not only the dialog, to portrait.
		Objects.requireNonNull(getActivity()).setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Remove title bar and set layout
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The empty match-parent layout is the dialog's content until DialogFragment installs the
		// view from onCreateView.
		dialog.setContentView(mWindow);

		Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		return dialog;
	}


	@SuppressLint({"SetJavaScriptEnabled"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_reg_mandate_web_view_layout, container, false);
		setupWebView(view);

		// Reset on each view creation so a recreated view shows the progress dialog again for its
		// first page. loadUrl is asynchronous, so the page callbacks see this value.
		pageLoaded = false;

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Installed in onResume because the dialog exists by then; requireNonNull throws
		// otherwise.
		setupBackKeyListener();
	}

}
