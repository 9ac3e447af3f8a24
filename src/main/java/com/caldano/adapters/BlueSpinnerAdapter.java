/*
 * Supplies spinner rows for a list of strings, each shown in a TextView from the blue item layout.
 * The constructor's list is used as the data, so getCount and getView read it directly. A
 * non-empty theme sets each row's text to the white text colour; an empty theme leaves the
 * layout's own colour.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.FenroTro.R;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class BlueSpinnerAdapter extends BaseAdapter
{
    private ArrayList<String> items = new ArrayList<>();
    private Context context;
    /**
     * Defaults to the empty string, so the two-argument constructor leaves the text colour
     * untouched in getView.
     */
    private String theme = "";

    public BlueSpinnerAdapter(Context context, ArrayList<String> list)
    {
        this.context=context;
        this.items=list;
    }

    public BlueSpinnerAdapter(Context context, ArrayList<String> list,String theme)
    {
        this.context=context;
        this.items=list;
        this.theme=theme;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        try
        {
            // Inflation happens only when the spinner has no recycled row to reuse.
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.spinner_list_item_layout_blue, null);
            }

            TextView name = (TextView) view.findViewById(R.id.spinner_text_blue);
            if(!AppUtils.isEmpty(theme)){
                name.setTextColor(ContextCompat.getColor(context,R.color.blur_white_text_color));
            }
            // Leading and trailing whitespace is trimmed for display only, and the stored string
            // is unchanged. An index outside the list throws, is logged below, and the view is
            // returned as it was.
            name.setText(items.get(i).trim());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

}
