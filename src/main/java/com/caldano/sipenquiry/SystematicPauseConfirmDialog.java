/*
 * Shows a bottom sheet with the text of its "message" argument and one button that dismisses the
 * sheet and, when a listener was supplied, reports true to it. Views are looked up through an
 * id-to-view cache that onDestroyView clears.
 */
package com.caldano.sipenquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.FenroTro.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caldano.ViewIds;
import com.caldano.callbacks2.OnBooleanResultListener;

import java.util.HashMap;

public final class SystematicPauseConfirmDialog extends BottomSheetDialogFragment {

    private OnBooleanResultListener listener;
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Arguments must be set before the dialog is created or bundle is null and this throws; a
        // missing "message" key leaves message null.
        Bundle bundle = getArguments();
        message = bundle.getString("message");
        bundle = getArguments();
        bundle.getString("status");
    }

    /**
     * The no-argument constructor lets the framework recreate the dialog; it then has no listener,
     * so the button only dismisses.
     */
    public SystematicPauseConfirmDialog() {
        super();
        this.message = "";
    }

    public SystematicPauseConfirmDialog(OnBooleanResultListener listener) {
        super();
        this.listener = listener;
        this.message = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_systematic_pause_confirmation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView textView = (TextView) getCachedView(ViewIds.message_tv);
        textView.setText(message);
        Button button = (Button) getCachedView(ViewIds.back_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismisses before notifying, so the listener runs while the sheet is already
                // closing.
                dismiss();
                if (getListener() != null) {
                    getListener().onCompleted(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view; clearing stops a new view from being served
        // stale ones.
        clearViewCache();
    }

    public OnBooleanResultListener getListener() {
        return listener;
    }
    /**
     * Keyed by view id; created on the first lookup.
     */
    private HashMap viewCache;
    public void clearViewCache() {
        if (this.viewCache != null) {
           viewCache.clear();
        }
    }

    /**
     * Returns the cached view or finds and caches it; before the view exists it returns null
     * without caching. A null lookup result is stored, but it counts as a miss, so the next call
     * searches again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
