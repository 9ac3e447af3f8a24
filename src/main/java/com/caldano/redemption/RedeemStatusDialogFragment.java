/*
 * Shows a dialog listing redemption status rows under a header message. onCreateDialog reads the
 * "redeemguide_status_processed_list" and "message" arguments, inflates the layout and calls
 * setupViews. setupViews parses each "~"-separated entry into a StatusItem in the list it shares
 * with StatusListAdapter. onActivityCreated ignores outside touches, onResume swallows Back, and
 * onStart stretches the window, so the user closes the dialog with its Close button.
 */
package com.caldano.redemption;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;

import java.util.ArrayList;
import java.util.List;

public class RedeemStatusDialogFragment extends DialogFragment {

    /**
     * The same list object is handed to the adapter, so items added here are what the adapter
     * shows.
     */
    private List<StatusItem> items = new ArrayList<>();

    private StatusListAdapter adapter;
    private RecyclerView statusList;
    private TextView headerText;
    private String message;
    private StatusItem currentItem;
    /**
     * Taken from the fragment arguments in onCreateDialog before setupViews reads it.
     */
    private ArrayList<String> processedList;

    public RedeemStatusDialogFragment() {
        // Required empty public constructor
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupViews(View view) {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        headerText = (TextView) view.findViewById(R.id.status_header_tv);

        statusList = (RecyclerView) view.findViewById(R.id.rg_status_summary_recyclerview);
        statusList.setLayoutManager(layoutManager);

        // The adapter is attached before the items are filled in; it reads the shared list when
        // the list is laid out, so the entries added below appear.
        adapter = new StatusListAdapter(items);
        adapter.notifyDataSetChanged();
        statusList.setAdapter(adapter);

        headerText.setText(message);

        // Each entry is "~"-separated; the fifth field is "Y" for success
        for(int i =0; i < processedList.size();i++){
            // Fields 0 to 3 are passed to StatusItem in order. An entry with fewer than five
            // fields throws ArrayIndexOutOfBoundsException, and this includes "a~b~c~d~", because
            // split drops the trailing empty field.
            String processed[] = processedList.get(i).split("~");
            Boolean status = false;
            // Only an exact "Y" counts as success; "y", "N" or any other value give false.
            if(TextUtils.equals(processed[4],"Y"))
                status = true;
            currentItem = new StatusItem(processed[0],processed[1],processed[2],processed[3],status);

            items.add(currentItem);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Prevents a tap outside the dialog from dismissing it.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Requests a titleless full-screen style; any exception is only logged, and the
            // default style remains.
            setStyle(DialogFragment.STYLE_NO_TITLE,
                    R.style.dialogFullscreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout progressBarLayout = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBarLayout.setLayoutParams(params);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        // Close simply dismisses the dialog.
        builder.setPositiveButton(R.string.close,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null root, so it is not attached to a parent and is handed to the
        // builder as the dialog's content.
        View dialogContent = inflater.inflate(R.layout.redeemguide_status_list, null);
        builder.setView(dialogContent);

        Bundle bundle = getArguments();
        // The arguments must be set before the dialog is shown. If this key is missing,
        // processedList is null and setupViews throws at processedList.size().
        processedList = bundle.getStringArrayList("redeemguide_status_processed_list");
        message = bundle.getString("message");
        // Must come after both arguments are read, because setupViews uses message and
        // processedList.
        setupViews(dialogContent);
        return builder.create();
    }


    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes Back so the dialog stays open.
                    return true;
                }

                // Return the key event for the other registered listeners
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {

                // Full screen width, with height following the content.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
                // Hides the status bar while the dialog is shown.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
