/*
 * Supplies spinner rows that each show one SortOption's question text. BaseAdapter's drop-down
 * view falls back to getView, so the same layout serves both the closed spinner and its list.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.objects.SortOption;

import java.util.ArrayList;

//2 factor adapter
public class TwoFactorSpinnerAdapter extends BaseAdapter {
    private ArrayList<SortOption> items = new ArrayList<>();
    private Context context;

    public TwoFactorSpinnerAdapter(Context context, ArrayList<SortOption> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            // A recycled view is reused. The text view is looked up on every call because no
            // holder is kept.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.spinner_two_factor_list_item_layout, null);
            }

            TextView status = (TextView) view.findViewById(R.id.spinner_text);
            status.setText(items.get(i).getQuestion());

        } catch (Exception e) {
            // A failure is only printed, and the view is returned as it stands.
            e.printStackTrace();
        }
        return view;
    }
}
