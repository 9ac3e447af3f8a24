/*
 * Shows a spinner row for each LoginState, with its name and a checkbox that mirrors the item's
 * checked flag. The constructor's list is stored in a static field, so every instance and any
 * outside reader share it. Ticking a box replaces the item at that row with a new LoginState that
 * has the same name and code and the new flag, which is how callers read the selection back.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.objects.LoginState;

import java.util.ArrayList;

public class CheckedSpinnerAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Public and static, so it holds the list given to the most recently constructed adapter and
     * is shared by all instances.
     */
    public static ArrayList<LoginState> checkedItems = new ArrayList<>();

    public CheckedSpinnerAdapter(Context context, ArrayList<LoginState> checkedItems)
    {
        this.context = context;
        this.checkedItems =checkedItems;
    }

    @Override
    public int getCount()
    {
        return checkedItems.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup)
    {
        try
        {
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.checked_spinner_item, null);
            }
            TextView textView = view.findViewById(R.id.textview1);

            textView.setText(checkedItems.get(i).getName());

            CheckBox checkBox = view.findViewById(R.id.checkbox);
            // A recycled view still holds the listener of its previous row
            checkBox.setOnCheckedChangeListener(null);
            // The box is restored from the model before the new listener is attached, so setting
            // it here does not rewrite the list.
            checkBox.setChecked(checkedItems.get(i).isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The fresh LoginState gets only name, code and the checked flag; any other
                    // fields keep LoginState's defaults.
                    LoginState loginState = new LoginState();
                    loginState.setName(checkedItems.get(i).getName());
                    loginState.setChecked(isChecked);
                    loginState.setCode(checkedItems.get(i).getCode());

                    // Removing and then adding at the same index keeps the list's size and order.
                    // For example, ticking row 1 of three items puts the new object at index 1.
                    checkedItems.remove(i);
                    checkedItems.add(i,loginState);

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }


}
