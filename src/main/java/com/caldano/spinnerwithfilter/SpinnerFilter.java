/*
 * A spinner whose tap opens a searchable dialog list of SpinnerItem entries instead of the usual
 * dropdown. setItems stores the list and listener and calls setSpinnerSelection, which flags one
 * item and swaps in a one-entry adapter showing its text. performClick builds the dialog, binds a
 * FilterAdapter to the same list, and wires the search box, clear and voice buttons; typing runs
 * the adapter's Filter, whose results replace the adapter's list and refresh the empty label.
 * Tapping a row or cancelling the dialog flags the choice in the shared list, redraws the
 * one-entry title and hands the full list to the listener, so setItems must run before the first
 * tap.
 */
package com.caldano.spinnerwithfilter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.FenroTro.R;
import com.caldano.callbacks2.OnFilterListLoadedListener;
import com.caldano.callbacks2.OnStringResultListener;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpinnerFilter extends AppCompatSpinner implements DialogInterface.OnCancelListener, OnStringResultListener {
    /**
     * Static, so it is shared by every SpinnerFilter: row clicks dismiss it and onResult searches
     * it, which means they act on whichever dialog was opened last.
     */
    public static Dialog dialog;
    public Context context;
    /**
     * resultCount starts at -1 and is written only for non-empty queries; sourceCount stays 0
     * until the first filter pass snapshots the list.
     */
    public int sourceCount, resultCount = -1;
    public String hint;
    public int backgroundColor, itemTextColor, selectedTextColor;
    View itemView;
    ListView listView;
    /**
     * Overwritten on every getView call, so it describes only the row drawn most recently.
     */
    int headerIndex = -1;
    /**
     * Full, unfiltered snapshot taken on the first filter pass; setItems resets it to null so that
     * the next pass copies the new list.
     */
    List<SpinnerItem> sourceItems;
    private FilterAdapter adapter;
    private List<SpinnerItem> items;
    private OnFilterListLoadedListener listener;
    private EditText searchEdit;
    /**
     * Text of the item last chosen through setItems or setSpinnerSelection, used as the title
     * whenever no item carries the selected flag.
     */
    private String selectedText = "";
    private TextView errorLabel;
    private ImageView clearButton;

    /**
     * Reads no styled attributes and stores no context, so colors stay 0 and hint stays null
     * unless set through the public fields.
     */
    public SpinnerFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the SpinnerFilter attributes: background, item text color, hint and selected text
     * color. Missing colors read as 0. This constructor leaves context unset, so
     * setItems must run before a tap.
     */
    public SpinnerFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SpinnerFilter);
            backgroundColor = attributes.getColor(R.styleable.SpinnerFilter_filterBackground, 0);
            itemTextColor = attributes.getColor(R.styleable.SpinnerFilter_filterItemTextColor, 0);
            hint = attributes.getString(R.styleable.SpinnerFilter_filterSearchHint);
            selectedTextColor = attributes.getColor(R.styleable.SpinnerFilter_filterSelectedTextColor, 0);
            attributes.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SpinnerFilter(Context context) {
        super(context);
        // Only this constructor stores the context; the other two leave it to setItems.
        this.context = context;
    }

    /**
     * Clears the search box and launches free-form speech recognition in the default locale with
     * request code 100 through the host Activity; onResult is the method that places a returned
     * string in the search box.
     */
    private void startVoiceSearch() {
        try {
            Activity activity = (Activity) context;
            // Without a connection no intent is sent and only an info dialog is shown.
            if (NetworkUtil.isNetworkConnected(activity)) {
                searchEdit.setText("");
                clearButton.setVisibility(GONE);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                activity.startActivityForResult(intent, 100);
            } else {
                AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The label shows only when the last filter pass matched nothing and the box still holds text.
     * Example: typing "zz" with no match sets resultCount to 0 and shows it; deleting the text
     * takes the empty-query branch, which leaves resultCount at 0, so the length check is what
     * hides the label again.
     */
    private void updateEmptyLabel() {
        try {
            if (resultCount == 0) {
                if (searchEdit.length() > 0) {
                    errorLabel.setVisibility(View.VISIBLE);
                    errorLabel.setText("No Record(s) Found");
                } else {
                    errorLabel.setVisibility(View.GONE);
                }
            } else {
                errorLabel.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is stored by reference, and the FilterAdapter and every selection step change the
     * flags on these same SpinnerItem objects.
     */
    public void setItems(Context context, final List<SpinnerItem> items, int pos, OnFilterListLoadedListener listener) {
        try {
            this.context = context;
            this.items = items;
            this.sourceItems = null;
            this.listener = listener;

            // The text found here is replaced by setSpinnerSelection below, so pos decides the
            // final selection, not the incoming flags.
            for (SpinnerItem item : items) {
                if (item.isSelected()) {
                    selectedText = item.getText();
                    break;
                }
            }
            // An empty list makes setSpinnerSelection throw on get(0), and the catch here only
            // logs it.
            setSpinnerSelection(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String resultString) {
        // Null or empty results are ignored; otherwise setting the text fires the search
        // TextWatcher, which filters the list. Requires the dialog to have been built by
        // performClick.
        if (resultString != null && resultString.length() > 0) {
            searchEdit = dialog.findViewById(R.id.alertSearchEditText);
            searchEdit.setText(resultString);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            String selectText = null;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    selectText = items.get(i).getText();
                    break;
                }

            }
            String title = selectText;
            if (title == null) title = selectedText;
            // A one-entry adapter makes the closed spinner display only the title, recolored with
            // selectedTextColor.
            setAdapter(new ArrayAdapter<String>(getContext(), R.layout.textview_for_spinner, new String[]{title}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = view.findViewById(R.id.listTextViewSpinner);
                    tv.setTextColor(selectedTextColor);
                    return view;
                }
            });

            // adapter stays null until the dialog has been opened at least once.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            listener.onFilterListLoaded(items);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean performClick() {
        // Replaces the default dropdown and returns true on every tap. Each tap builds a fresh
        // dialog and a fresh FilterAdapter over items, so items and context must already be set or
        // the catch below swallows the failure and nothing appears.
        try {
            dialog = new Dialog(context);
            dialog.setOnCancelListener(this);
            // Window features must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_dialog_listview_search);
            LinearLayout parent = dialog.findViewById(R.id.parent_layout);
            listView = dialog.findViewById(R.id.alertSearchListView);
            LinearLayout filterLayout = dialog.findViewById(R.id.filter_layout);
            errorLabel = dialog.findViewById(R.id.error_label_tv);
            ImageView speakImage = dialog.findViewById(R.id.speak_iv);
            clearButton = dialog.findViewById(R.id.clear_iv);
            errorLabel.setVisibility(GONE);
            clearButton.setVisibility(GONE);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setFastScrollEnabled(false);
            listView.setDivider(null);


            // The FilterAdapter constructor reads list.get(0), so an empty list throws here and
            // the dialog is never shown.
            adapter = new FilterAdapter(getContext(), items);

            listView.setAdapter(adapter);

            // Scrolls the list to the first flagged row so the current choice is visible.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    listView.setSelection(i);
                    break;
                }
            }

            TextView empty = dialog.findViewById(R.id.empty);
            empty.setSingleLine(false);

            // ListView shows this view whenever the adapter reports a count of 0.
            listView.setEmptyView(empty);
            searchEdit = dialog.findViewById(R.id.alertSearchEditText);
            // Dashes are stripped, so "--Select--" becomes "Select".
            if (hint != null) {
                searchEdit.setHint(hint.replace("-", ""));
            }

            searchEdit = dialog.findViewById(R.id.alertSearchEditText);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            parent.setBackgroundColor(backgroundColor);

            speakImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVoiceSearch();
                }
            });
            clearButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        searchEdit.setText("");
                        errorLabel.setVisibility(View.GONE);
                        clearButton.setVisibility(GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Every edit refilters the list, and the speak and clear buttons swap: clear is
            // visible only while the box has text, speak only while it is empty.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // getFilter returns the same Filter each time. Results arrive later through
                    // publishResults.
                    adapter.getFilter().filter(s.toString());
                    if (s.toString().length() > 0) {
                        speakImage.setVisibility(GONE);
                        clearButton.setVisibility(VISIBLE);
                    } else {
                        speakImage.setVisibility(VISIBLE);
                        clearButton.setVisibility(GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Not wrapped in a try block, so a bad position or a null listener throws to the caller;
     * setItems catches it, direct callers do not.
     */
    public void setSpinnerSelection(int position) {
        // Both -1 and 0 select the first item. Any other position must be below items.size().
        // Other items' flags are cleared first.
        for (SpinnerItem item : items) {
            item.setSelected(false);
        }
        if (position != -1 && position != 0) {
            items.get(position).setSelected(true);
            selectedText = items.get(position).getText();
        } else {
            items.get(0).setSelected(true);
            selectedText = items.get(0).getText();
        }


        // Same one-entry title adapter as onCancel and the row click use.
        setAdapter(new ArrayAdapter<String>(getContext(), R.layout.textview_for_spinner, new String[]{selectedText}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(R.id.listTextViewSpinner);
                tv.setTextColor(selectedTextColor);
                return view;
            }
        });

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The listener always receives the full list, never a filtered one.
        listener.onFilterListLoaded(items);
    }

    /**
     * Its items field starts as the very list the spinner holds and is replaced by each filter
     * result; filtering itself always reads the outer sourceItems snapshot.
     */
    public class FilterAdapter extends BaseAdapter implements Filterable {

        LayoutInflater inflater;

        List<SpinnerItem> items;

        Filter filter;

        public FilterAdapter(Context context, final List<SpinnerItem> list) {
            items = list;
            SpinnerItem object = list.get(0);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            try {
                items.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items.size();
        }

        @Override
        public Filter getFilter() {
            // The Filter is created once and cached, so every keystroke reuses it.
            if (filter != null) return filter;
            return filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    try {
                        // With an empty query this is sourceItems itself; otherwise a new list of
                        // the matching items.
                        items = (List<SpinnerItem>) results.values;
                        notifyDataSetChanged();
                        updateEmptyLabel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    try {
                        ArrayList<SpinnerItem> filteredItems = new ArrayList<SpinnerItem>();
                        if (sourceItems == null) {
                            // A copy, so replacing the adapter's items with results later does not
                            // shrink the snapshot.
                            sourceItems = new ArrayList<SpinnerItem>(items);
                            sourceCount = sourceItems.size();

                        }
                        // We implement here the filter logic
                        if (constraint == null || constraint.length() == 0) {
                            // No filter implemented we return all the list
                            results.values = sourceItems;
                            results.count = sourceItems.size();
                        } else {
                            // We perform filtering operation
                            String prefixString = constraint.toString().toLowerCase();
                            // Matching is a case-insensitive contains, not a prefix test, using
                            // the default locale; items with null text are skipped.
                            for (int i = 0; i < sourceItems.size(); i++) {
                                String filterColumn = sourceItems.get(i).getText();
                                if (filterColumn != null && filterColumn.toLowerCase().contains(prefixString.toString())) {
                                    filteredItems.add(sourceItems.get(i));
                                }

                            }
                            results.count = filteredItems.size();
                            resultCount = filteredItems.size();
                            results.values = filteredItems;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return results;
                }
            };
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as an Integer, not the SpinnerItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            try {
                ViewHolder holder = new ViewHolder();
                itemView = inflater.inflate(R.layout.item_listview_single, parent, false);

                holder.text = itemView.findViewById(R.id.alertTextView);
                LinearLayout parentLL = itemView.findViewById(R.id.linear_parent);
                itemView.setTag(holder);

                SpinnerItem item = items.get(position);
                holder.text.setTextColor(itemTextColor);
                holder.text.setText(item.getText());
                holder.text.setTypeface(null, Typeface.NORMAL);
                if (item.getText().contains("--")) {
                    headerIndex = position;
                } else {
                    headerIndex = -1;
                }
                if (headerIndex != -1) {
                    if (position == 0) {
                        AbsListView.LayoutParams absListViewParam = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                1);
                        itemView
                                .setLayoutParams(absListViewParam);
                        itemView
                                .setVisibility(GONE);
                    }
                } else {
                    itemView.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));
                    itemView
                            .setVisibility(View.VISIBLE);

                }

                // position indexes the adapter's current, possibly filtered, list. Example: full
                // list A, B, C filtered by "c" to just C; tapping position 0 flags C here, and the
                // loop below then finds C at index 2 of the full list.
                itemView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String selectText = null;

                        int len = items.size();
                        for (int i = 0; i < len; i++) {
                            items.get(i).setSelected(false);
                            if (i == position) {
                                items.get(position).setSelected(true);
                                selectText = items.get(position).getText();
                            }
                        }
                        // dismiss does not fire the OnCancelListener, so the title update below
                        // has to run here instead of in onCancel.
                        SpinnerFilter.dialog.dismiss();

                        int i = 0;
                        // Matching is by text, so with duplicate texts the first match is
                        // selected. Every other item is cleared.
                        boolean matched = false;
                        for (i = 0; i < SpinnerFilter.this.items.size(); i++) {
                            if (!matched && TextUtils.equals(selectText, SpinnerFilter.this.items.get(i).getText())) {
                                SpinnerFilter.this.items.get(i).setSelected(true);
                                selectText = SpinnerFilter.this.items.get(i).getText();
                                matched = true;
                            } else {
                                SpinnerFilter.this.items.get(i).setSelected(false);
                            }

                        }
                        String title = selectText;
                        if (title == null) title = selectedText;
                        setAdapter(new ArrayAdapter<String>(getContext(), R.layout.textview_for_spinner, new String[]{title}) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView tv = view.findViewById(R.id.listTextViewSpinner);
                                tv.setTextColor(selectedTextColor);
                                return view;
                            }
                        });

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Passes the outer, unfiltered list so the listener sees every item with
                        // its current flag.
                        listener.onFilterListLoaded(SpinnerFilter.this.items);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        private class ViewHolder {
            TextView text;
        }

    }

}
