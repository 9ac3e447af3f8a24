/*
 * A spinner that, when tapped, opens a Dialog with a search box, a list, and voice and clear
 * buttons in place of the usual dropdown. The spinner itself only ever shows one row, the selected
 * name, through a one-element ArrayAdapter that is rebuilt on each change. Selection is kept as
 * the selected flag on the SpinnerItem objects of the list passed to setItems, and each change
 * reports that list to the SpinnerSelectionListener. setItems must therefore run before the first
 * tap. Typing filters rows through FilterAdapter's Filter, and a speech result returns via the
 * host activity into setSearchText using the static dialog field.
 */
package com.FenroTro.spinnerwithfilter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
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

import com.FenroTro.CamsApplication;
import com.FenroTro.R;
import com.FenroTro.listeners.SpinnerSelectionListener;
import com.FenroTro.listeners.SearchTextListener;
import com.FenroTro.AppResources;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpinnerFilter extends AppCompatSpinner implements DialogInterface.OnCancelListener, SearchTextListener {

    /**
     * Set to the size of the filter's copy when that copy is made.
     */
    public int filteredCount = 0;
    /**
     * Stays -1 until the first non-empty query; after that it holds the match count of the latest
     * non-empty query, and clearing the text does not reset it.
     */
    public int filterResultCount = -1;
    /**
     * One field is shared by every row, so each getView call overwrites it before reading it.
     */
    int separatorIndex = -1;
    /**
     * One static field is shared by every SpinnerFilter. The latest performClick replaces it, and
     * setSearchText and row taps act on whichever dialog it holds.
     */
    public static Dialog dialog;
    /**
     * A lazily made copy of the full list that every query searches; setItems sets it back to null
     * so the next query copies the new list.
     */
    List<SpinnerItem> filteredItems;
    ListView listView;
    View itemView;
    /**
     * startVoiceSearch casts this to Activity, so voice search needs an Activity here. setItems
     * overwrites whatever a constructor set.
     */
    public Context context;
    private List<SpinnerItem> items;
    /**
     * The fallback name shown when no item carries the selected flag.
     */
    private String selectedText = "";
    /**
     * These four styling values are filled only by the two-argument constructor. Otherwise colours
     * stay 0, which is fully transparent, and hint stays null.
     */
    public int backgroundColor;
    public int itemTextColor;
    public String hint;
    public int spinnerTextColor;
    private EditText searchEditText;
    private TextView errorLabel;
    private FilterAdapter itemsAdapter;
    private ImageView clearButton;
    private SpinnerSelectionListener listener;

    public SpinnerFilter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This constructor does not store context, so setItems must supply it before performClick
     * builds the Dialog.
     */
    public SpinnerFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // The attributes are read by index in styleable order: background, item text colour,
            // hint, spinner text colour. A missing colour defaults to 0.
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.SpinnerFilter);
            backgroundColor = styledAttributes.getColor(0, 0);
            itemTextColor = styledAttributes.getColor(1, 0);
            hint = styledAttributes.getString(2);
            spinnerTextColor = styledAttributes.getColor(3, 0);
            styledAttributes.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This constructor leaves context and the styling fields unset.
     */
    public SpinnerFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void startVoiceSearch() {
        try {
            Activity inst = (Activity) context;
            // The recognizer is started only with a network. Clearing the box first runs the
            // TextWatcher, which resets the filter to all rows before the speech result arrives.
            if (NetworkUtils.isNetworkAvailable((Activity) context)) {
                searchEditText.setText("");
                clearButton.setVisibility(View.GONE);
                Intent intent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // On Lollipop and later the tag form such as "en-US" is sent; earlier versions get
                // the underscore form such as "en_US".
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
                // The result goes to the host activity's onActivityResult, not to this view, which
                // is why request code 100 is handled there.
                inst.startActivityForResult(intent,
                        100);
            } else {
                AppUtils.showMessage((Context) inst,
                        "Network Lost or Unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (ActivityNotFoundException e) {
            // Without a speech recognizer installed, the tap only logs the exception.
            e.printStackTrace();
        }
    }

    /**
     * The "No Record(s) Found" label needs both a zero match count and text in the box. For
     * example, "zz" with no matches shows it; clearing the box hides it even though
     * filterResultCount stays 0.
     */
    private void updateEmptyView() {
        try {
            if (filterResultCount == 0) {
                if (searchEditText.length() > 0) {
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
     * Replaces the list and listener and drops the filter copy. The name found by the loop is
     * overwritten at once, because setSpinnerSelection clears every flag and sets its own
     * position. An empty list makes setSpinnerSelection throw; that exception is caught here and
     * only logged.
     */
    public void setItems(Context context, List<SpinnerItem> items, final int position,
                         SpinnerSelectionListener listener) {
        try {
            this.context = context;
            this.items = items;
            filteredItems = null;
            this.listener = listener;

            for (SpinnerItem item : items) {
                if (item.isSelected()) {
                    selectedText = item.getName();
                    break;
                }
            }
            setSpinnerSelection(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null or empty text. Otherwise it writes into the static dialog's search box, and the
     * TextWatcher there then filters the list, so a dialog must already have been shown.
     */
    @Override
    public void setSearchText(String searchText) {
        if (searchText != null && searchText.length() > 0) {
            searchEditText = (EditText) dialog.findViewById(R.id.alertSearchEditText);
            Log.d("Size", String.valueOf(CamsApplication.getSize()));
            searchEditText.setText(searchText);
        }
    }
    /**
     * Runs when the dialog is cancelled, by Back or an outside touch. The spinner is re-labelled
     * from the first item flagged in the full list, falling back to selectedText, and the listener
     * is told even when nothing changed.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        try {
            String selectedName = null;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    selectedName = items.get(i).getName();
                    break;
                }
            }

            if (selectedName == null) {
                selectedName = selectedText;
            }
            // The single-entry adapter recolours its row with spinnerTextColor each time the
            // spinner draws it.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getContext(), R.layout.textview_for_spinner,
                    new String[]{selectedName}) {

                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView) v.findViewById(R.id.listTextViewSpinner))
                            .setTextColor(spinnerTextColor);
                    return v;
                }
            };
            setAdapter(adapter);
            if (itemsAdapter != null) {
                itemsAdapter.notifyDataSetChanged();
            }
            listener.onSelectionChanged(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tap builds a new Dialog and overwrites the static field. The view lookups must follow
     * setContentView, and the method returns true even if setup throws. FilterAdapter starts with
     * the full list itself, so it shows every row and its row taps first edit those same items.
     */
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean performClick() {
        try {
            dialog = new Dialog(context);
            dialog.setOnCancelListener(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_dialog_listview_search);
            LinearLayout filterDialog = (LinearLayout) dialog.findViewById(R.id.parent_layout);
            listView = (ListView) dialog.findViewById(R.id.alertSearchListView);

            LinearLayout filterLayout = (LinearLayout) dialog.findViewById(R.id.filter_layout);
            errorLabel = (TextView) dialog.findViewById(R.id.error_label_tv);
            final ImageView speakButton = (ImageView) dialog.findViewById(R.id.speak_iv);
            clearButton = (ImageView) dialog.findViewById(R.id.clear_iv);
            errorLabel.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setFastScrollEnabled(false);
            listView.setDivider(null);

            itemsAdapter = new FilterAdapter(getContext(), items);
            listView.setAdapter(itemsAdapter);
            // Scrolls the list to the first flagged item so the current choice is in view.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    listView.setSelection(i);
                    break;
                }
            }
            TextView emptyView = (TextView) dialog.findViewById(R.id.empty);
            emptyView.setSingleLine(false);
            // The ListView shows this view by itself whenever the adapter count is 0, for example
            // after a query with no matches.
            listView.setEmptyView(emptyView);

            searchEditText = (EditText) dialog.findViewById(R.id.alertSearchEditText);
            if (hint != null) {
                // Every dash is removed from the hint. For example, "-- Select --" becomes "
                // Select ".
                searchEditText.setHint(hint.replace("-", ""));
            }
            searchEditText = (EditText) dialog.findViewById(R.id.alertSearchEditText);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            filterDialog.setBackgroundColor(backgroundColor);

            speakButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVoiceSearch();
                }
            });

            clearButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        searchEditText.setText("");
                        errorLabel.setVisibility(View.GONE);
                        clearButton.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            searchEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                // Every keystroke starts a new filter pass. The speak button shows only while the
                // box is empty and the clear button only while it has text.
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    itemsAdapter.getFilter().filter(s.toString());
                    if (s.toString().length() > 0) {
                        speakButton.setVisibility(View.GONE);
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        speakButton.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Also rebuilds the spinner label and calls the listener, which setItems must already have
     * set.
     */
    public void setSpinnerSelection(int position) {
        // Both -1 and 0 select the first item. Any other position must be below items.size().
        // Flags set earlier are cleared first.
        for (SpinnerItem item : items) {
            item.setSelected(false);
        }
        if (position == -1 || position == 0) {
            items.get(0).setSelected(true);
            selectedText = items.get(0).getName();
        } else {
            items.get(position).setSelected(true);
            selectedText = items.get(position).getName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getContext(), R.layout.textview_for_spinner,
                new String[]{selectedText}) {

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v.findViewById(R.id.listTextViewSpinner))
                        .setTextColor(spinnerTextColor);
                return v;
            }
        };

        // The spinner's own adapter has one entry, so its selected index is always 0; the real
        // choice lives in the item flags.
        setAdapter(adapter);
        if (itemsAdapter != null) {
            itemsAdapter.notifyDataSetChanged();
        }
        listener.onSelectionChanged(items);
    }

    /**
     * The adapter's own items field starts as the outer full list and is swapped for each filter
     * result. Row positions here refer to that current list, not to the full list.
     */
    public class FilterAdapter extends BaseAdapter implements Filterable {
        List<SpinnerItem> items;
        LayoutInflater inflater;
        Filter filter;

        public FilterAdapter(Context context, List<SpinnerItem> items) {
            this.items = items;
            SpinnerItem searchViewItem = items.get(0);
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

        /**
         * Both getItem and getItemId return the position itself.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                final ItemViewHolder holder = new ItemViewHolder();
                itemView = inflater.inflate(R.layout.item_listview_single, parent, false);
                holder.label = (TextView) itemView.findViewById(R.id.alertTextView);
                holder.parent = (LinearLayout)itemView.findViewById(R.id.linear_parent);
                itemView.setTag(holder);
                SpinnerItem item = items.get(position);
                holder.label.setTextColor(itemTextColor);
                holder.label.setText(item.getName());
                holder.label.setTypeface(null, Typeface.NORMAL);
                // An entry containing "--" is a placeholder; it is collapsed when it is the first row
                if (item.getName().contains("--")) {
                    separatorIndex = position;

                } else {
                    separatorIndex = -1;
                }
                // Only a "--" row at position 0 is shrunk to 1 px and hidden. A "--" row
                // elsewhere, for example one brought to the second row by a filter, stays as
                // inflated and visible.
                if (separatorIndex != -1) {
                    if (position == 0) {
                        itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        itemView.setVisibility(View.GONE);
                    }
                } else {
                    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    itemView.setVisibility(View.VISIBLE);
                }
                // The tap sets the flags in the adapter's current list. While unfiltered, that is
                // the full list itself, and the loop below makes the same choice again. dismiss
                // does not fire onCancel, so this handler updates the spinner itself.
                itemView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String selectedName = null;
                        for (int i = 0, size = items.size(); i < size; i++) {
                            items.get(i).setSelected(false);
                            if (i == position) {
                                items.get(position).setSelected(true);
                                selectedName = items.get(position).getName();
                            }
                        }
                        dialog.dismiss();

                        // Maps the choice back to the full list by name. Every entry other than
                        // the first name match is cleared. For
                        // example, full list A, B, C filtered by "c" gives [C]; a tap on row 0
                        // sets A false, B false, C true.
                        boolean matched = false;
                        for (int i = 0; i < SpinnerFilter.this.items.size(); i++) {
                            if (!matched && TextUtils.equals(selectedName, SpinnerFilter.this.items.get(i).getName())) {
                                SpinnerFilter.this.items.get(i).setSelected(true);
                                selectedName = SpinnerFilter.this.items.get(i).getName();
                                matched = true;
                            } else {
                                SpinnerFilter.this.items.get(i).setSelected(false);
                            }
                        }

                        // This fallback applies only when the tapped item's name is null.
                        if (selectedName == null) {
                            selectedName = selectedText;
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                getContext(), R.layout.textview_for_spinner,
                                new String[]{selectedName}) {


                            public View getView(int position, View convertView, ViewGroup parent) {
                                View v = super.getView(position, convertView, parent);
                                ((TextView) v.findViewById(R.id.listTextViewSpinner)).setTextColor(spinnerTextColor);
                                return v;
                            }
                        };
                        setAdapter(adapter);
                        if (itemsAdapter != null) {
                            itemsAdapter.notifyDataSetChanged();

                        }
                        // The full list is reported, not the filtered one, so the listener always
                        // sees every item.
                        listener.onSelectionChanged(SpinnerFilter.this.items);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        private class ItemViewHolder {
            TextView label;
            LinearLayout parent;
        }

        /**
         * The Filter is created on first use and reused for every later query.
         */
        @Override
        public Filter getFilter() {
            if (filter != null) return filter;
            return filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults results = new FilterResults();
                    try {
                        List<SpinnerItem> FilteredArrayItems = new ArrayList<SpinnerItem>();
                        if (filteredItems == null) {
                            // The copy is made only once per list, so later queries always
                            // search it until setItems gives a new list.
                            filteredItems = new ArrayList<SpinnerItem>(items);
                            filteredCount = filteredItems.size();
                        }
                        // An empty query returns the copy itself, so every row comes back, and
                        // filterResultCount keeps its last value.
                        if (charSequence == null || charSequence.length() == 0) {
                            results.count = filteredItems.size();
                            results.values = filteredItems;
                        } else {
                            charSequence = charSequence.toString().toLowerCase();
                            for (int i = 0; i < filteredItems.size(); i++) {
                                String str = filteredItems.get(i).getName();

                                if (str != null && str.toLowerCase().contains(charSequence.toString())) {
                                    FilteredArrayItems.add(filteredItems.get(i));

                                }
                            }
                            results.count = FilteredArrayItems.size();
                            filterResultCount = FilteredArrayItems.size();
                            results.values = FilteredArrayItems;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence s, FilterResults results) {
                    try {
                        items = (List<SpinnerItem>) results.values;
                        notifyDataSetChanged();
                        updateEmptyView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
        }
    }
}
