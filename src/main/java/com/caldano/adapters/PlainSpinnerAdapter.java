/*
 * Supplies spinner rows for a list of strings, inflating an item layout without a background and
 * showing each string in black. The constructor's list is used directly as the data, so getCount
 * and getView reflect its current contents.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.FenroTro.R;

import java.util.ArrayList;

public class PlainSpinnerAdapter extends BaseAdapter
{
    private ArrayList<String> items = new ArrayList<>();
    private Context context;

    public PlainSpinnerAdapter(Context context, ArrayList<String> list)
    {
        this.context=context;
        this.items=list;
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
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.spinner_list_item_with_out_bg_layout, null);
            }

            TextView name = (TextView) view.findViewById(R.id.spinner_text);
            // Black is set on every bind and overrides whatever colour the layout declares.
            name.setTextColor(Color.BLACK);
            // The text is shown untrimmed.
            name.setText(items.get(i));
        }
        catch (Exception e)
        {
            // An out-of-range index or a missing view id is logged and the view is returned as is.
            // The view can be null if inflation itself failed.
            e.printStackTrace();
        }
        return view;
    }
}
