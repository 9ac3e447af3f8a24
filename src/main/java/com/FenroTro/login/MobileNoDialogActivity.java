/*
 * Shows the mobile numbers passed in by the caller and returns the one the user picks. onCreate
 * splits each "mobileNo~mask" entry of the "mobile_no_list_data" extra into two parallel lists,
 * gives them to MobileNoAdapter and preselects the first entry. The item-click listener updates
 * the selection, and the submit button returns it with result code 12.
 */
package com.FenroTro.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.FenroTro.R;
import com.FenroTro.adapter.MobileNoAdapter;

import java.util.ArrayList;

public class MobileNoDialogActivity extends Activity implements View.OnClickListener
{
    public Context context;
    /**
     * These stay null when the list is missing or empty, and submit then returns null extras.
     */
    private String selectedMobileNo, selectedMobileMask;
    /**
     * Index into the parallel lists; starts at 0 to match the preselected first entry.
     */
    private int selectedPosition=0;

    private MobileNoAdapter adapter;
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_close_iv:
                finish();
                break;

            case R.id.submit_btn:
                try
                {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("OTP_MOBILE_NO", selectedMobileNo);
                    returnIntent.putExtra("EXTRA_OTP_MOBILE_NO_MASK", selectedMobileMask);
                    returnIntent.putExtra("extra_selected_position",selectedPosition);
                    // Result code 12 carries the number, its mask and the position; the close icon
                    // finishes without setting a result.
                    setResult(12, returnIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alert_mobile_select);
        context = this;

        // Parallel lists: the same index gives an entry's number and its mask.
        final ArrayList<String> mobileNos = new ArrayList<>();
        final ArrayList<String> masks = new ArrayList<>();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mobile_no_recyclerview);
        Button submitBtn = (Button) findViewById(R.id.submit_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ArrayList<String> mobileNosMasks = getIntent().getExtras().getStringArrayList("mobile_no_list_data");
        if(mobileNosMasks != null)
        {
            try
            {
                if(mobileNosMasks.size() > 0)
                {
                    // Each entry is "mobileNo~mask"
                    for(int i = 0; i<mobileNosMasks.size(); i++){
                        // An entry such as "12345~12XXX" gives the number "12345" and the mask
                        // "12XXX"; an entry without "~" gets an empty mask.
                        String[] data = mobileNosMasks.get(i).split("~");
                        mobileNos.add(data[0]);
                        masks.add(data.length > 1 ? data[1] : "");
                    }
                    // The adapter's static position is reset to 0 so it matches the first entry
                    // preselected below.
                    MobileNoAdapter.selectedPosition = 0;
                    adapter = new MobileNoAdapter(context,masks,mobileNos);
                    recyclerView.setAdapter(adapter);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // The first entry is preselected, so submitting without tapping returns it.
        if (!masks.isEmpty()) {
            selectedMobileNo = mobileNos.get(0);
            selectedMobileMask = masks.get(0);
        }

        ImageView closeIv = (ImageView) findViewById(R.id.dialog_close_iv);
        closeIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // The adapter exists only when the list was non-empty and parsed without error; otherwise
        // no click listener is attached.
        if (adapter != null)
        adapter.setOnItemClickListener(new MobileNoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // The adapter position indexes both lists.
                selectedMobileNo = mobileNos.get(position);
                selectedMobileMask = masks.get(position);
                selectedPosition = position;
            }
        });
    }

}
