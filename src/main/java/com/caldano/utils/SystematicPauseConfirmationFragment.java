/*
 * A bottom sheet that shows a message with a status icon and reports when it is closed. onCreate
 * reads the message and status from the fragment arguments, and onActivityCreated puts them into
 * the views. The close button dismisses the sheet and calls the listener with true. Views are
 * looked up through an id-to-view map that onDestroyView empties, so a new view hierarchy never
 * gets entries from the old one.
 */
package com.caldano.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.FenroTro.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caldano.ViewIds;
import com.caldano.callbacks2.OnBooleanResultListener;

import java.util.HashMap;

public final class SystematicPauseConfirmationFragment extends BottomSheetDialogFragment {
    private OnBooleanResultListener backEventListener;
    private String message;
    private String status;
    /**
     * Maps a view id to the View found under getView(). The map is created on the first lookup.
     */
    private HashMap viewCache;

    public SystematicPauseConfirmationFragment() {
        // With no listener, the close button only dismisses the sheet.
        this(null);
    }

    public SystematicPauseConfirmationFragment(OnBooleanResultListener backEventListener) {
        this.backEventListener = backEventListener;
        this.message = "";
        this.status = "";
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns null while there is no root view. A miss stores null, and since get then returns
     * null the view is searched again next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    public final OnBooleanResultListener getBackEventListener() {
        return this.backEventListener;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        TextView textView = (TextView) findCachedView(ViewIds.message_tv);
        textView.setText(this.message);
        // Only status "N" switches to the failure icon. Any other value keeps the image set in the
        // layout.
        if ("N".equals(this.status)) {
            ((ImageView) findCachedView(ViewIds.status_iv)).setImageResource(R.drawable.ic_failure_tick);
        }
        Button button = (Button) findCachedView(ViewIds.back_btn);
        button.setText(getResources().getString(R.string.close));
        ((Button) findCachedView(ViewIds.back_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SystematicPauseConfirmationFragment.this.dismiss();
                if (SystematicPauseConfirmationFragment.this.getBackEventListener() != null) {
                    SystematicPauseConfirmationFragment.this.getBackEventListener().onCompleted(true);
                }
            }
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        Bundle arguments = getArguments();
        // throw null raises a NullPointerException, so arguments holding "message" and "status"
        // must be set before onCreate runs.
        if (arguments == null) {
            throw null;
        }
        this.message = arguments.getString("message");
        bundle = getArguments();
        if (bundle == null) {
            throw null;
        }
        this.status = bundle.getString("status");
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_systematic_pause_confirmation, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
