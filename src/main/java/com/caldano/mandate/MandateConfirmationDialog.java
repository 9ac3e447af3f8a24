/*
 * Shows a bottom sheet with a message taken from its arguments and two buttons, and either button
 * ends the hosting activity with result code 101. onCreate reads pan, mandate_id and message from
 * the arguments, onCreateView inflates the layout, and onActivityCreated wires both buttons to
 * this fragment and fills in the message view. onClick turns the pressed button into an action
 * code and hands it to finishWithAction. Views are found through a per-instance id cache, which
 * onDestroyView empties so that later lookups start from the new root.
 */
package com.caldano.mandate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.FenroTro.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caldano.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MandateConfirmationDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    private String pan;
    private String mandateId;
    private String message;
    /**
     * Maps a view id to the view found under the current root; getViewById creates it on first use
     * and onDestroyView empties it.
     */
    private HashMap viewCache;

    /**
     * Reports the outcome to the hosting activity and then closes it. status is always "1", pan
     * and mandate_id are whatever onCreate read (possibly null), and action is 501 or 502 from
     * onClick. The fragment must be attached: with no activity it throws a NullPointerException
     * before any result is set.
     */
    private void finishWithAction(int action) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "1");
        bundle.putString("pan", pan);
        bundle.putString("mandate_id", mandateId);
        bundle.putInt("action", action);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        Activity activity = getActivity();
        if (activity != null) {
            // The result must be set before finish so that the caller's result callback receives
            // these extras.
            activity.setResult(101, intent);
            Activity activity2 = getActivity();
            if (activity2 != null) {
                activity2.finish();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for id if there is one; otherwise it searches the current root view
     * and caches what it finds. It returns null without caching when the fragment has no view yet,
     * and a missing id is stored as null, so the next call searches again.
     */
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A NullPointerException is thrown if any of the three views is absent, so the layout must
        // contain the back button, the track button and the message view.
        Button backButton = (Button) getViewById(ViewIds.back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(this);
            Button trackButton = (Button) getViewById(ViewIds.track_mandate_btn);
            if (trackButton != null) {
                trackButton.setOnClickListener(this);
                TextView textView = (TextView) getViewById(ViewIds.message_tv);
                if (textView != null) {
                    textView.setText(this.message);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        // The back button maps to action 501 and the track button to 502; clicks from any other
        // view are ignored, and a null view throws a NullPointerException.
        int action;
        if (view != null) {
            int id = view.getId();
            if (id != R.id.back_btn) {
                if (id != R.id.track_mandate_btn) {
                    return;
                }
                action = 502;
            } else {
                action = 501;
            }
            finishWithAction(action);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Without arguments the three fields stay null, as with a dialog from newInstance. The
        // message view then shows no text and the result extras carry a null pan and mandate_id.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.pan = arguments.getString("pan");
                this.mandateId = arguments.getString("mandate_id");
                this.message = arguments.getString("message");
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflater must be non-null; the layout is inflated without attaching it to viewGroup,
        // and the dialog adds it itself.
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_mandate_confirmation, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views tied to the destroyed view so that getViewById searches the next
        // view afresh.
        clearViewCache();
    }

    /** Called from Kotlin as MandateConfirmationDialog.newInstance(), the companion's method. */
    public static MandateConfirmationDialog newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates the dialog with no arguments attached, so pan, mandate_id and message stay null
         * unless the caller sets arguments before onCreate.
         */
        public final MandateConfirmationDialog newInstance() {
            return new MandateConfirmationDialog();
        }
    }
}
