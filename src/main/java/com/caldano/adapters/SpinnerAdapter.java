/*
 * Supplies spinner rows that show each string item in one text view. The optional constructor
 * arguments style every row the same way: a non-empty textSizeKey sets 14 sp text, a non-empty
 * selected value sets the blur_text_color color instead of black, and largeText sets the size from
 * a dimension resource. getItem returns null and getItemId returns 0 for every position.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.FenroTro.R;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

/**********************************************
 **********************************************
 **********************************************
 *
 *
 * Adapter for displaying spinner values.
 */

public class SpinnerAdapter extends BaseAdapter {
    private ArrayList<String> items;
	/**
	 * Only checked for emptiness; the color it triggers applies to every row, not to a matching
	 * item.
	 */
	private String selectedValue = "";
	/**
	 * Only its emptiness matters; the key's contents are never read.
	 */
	private String textSizeKey = "";
	private boolean largeText;
    private Context context;
	
	public SpinnerAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = new ArrayList<String>();
		// The caller's list itself becomes the backing list.
		this.items = items;
	}

    public SpinnerAdapter(Context context, ArrayList<String> items,  String selected) {
        this.context = context;
        this.items = new ArrayList<String>();
        this.items = items;
        selectedValue = selected;
    }

    public SpinnerAdapter(Context context, ArrayList<String> items,  String selected, String textSizeKey, boolean largeText) {
        this.context = context;
        this.items = new ArrayList<String>();
        this.items = items;
        selectedValue = selected;
        this.textSizeKey = textSizeKey;
        this.largeText = largeText;
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Any exception while binding is logged, and the row is still returned.
		try {
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.spinner_list_item_layout, null);
		}
        TextView itemText = (TextView) row.findViewById(R.id.spinner_text);

        if (!AppUtils.isEmpty(textSizeKey)) {
		    // The one-argument setTextSize uses scaled-pixel units.
		    itemText.setTextSize(14.0f);
        }

		if (!AppUtils.isEmpty(selectedValue)) {
			itemText.setTextColor(ContextCompat.getColor(context, R.color.blur_text_color));
		} else {
			itemText.setTextColor(Color.BLACK);
		}

        // Runs after the 14 sp step, so when both are set the dimension resource wins; it is
        // applied in raw pixels because getDimension has already converted it.
        if (largeText) {
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.spinner_text_size_default));
        }

        itemText.setText(items.get(position));
		}catch (Exception e){
            e.printStackTrace();
        }
		return row;
	}
}
