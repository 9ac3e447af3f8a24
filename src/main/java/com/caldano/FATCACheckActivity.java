package com.caldano;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.adapters.FatcaStatusAdapter;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

/**
 * Lists the PANs whose FATCA declaration is pending for a transaction. Each row opens the FATCA
 * form (CommonActivity "fatce_fragment"). The caller gets "output" "1" once every listed PAN has
 * been updated, so it checks again, or "1000" when the user closes the list.
 */
public class FATCACheckActivity extends AppCompatActivity implements FatcaStatusAdapter.UpdateClickListener, View.OnClickListener {

    private ArrayList<CheckFATCAStatusResult> fatcaResults;
    private FatcaStatusAdapter adapter;
    private String transactionType, amcCode, folioNumber;
    private int updatingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aler_dialog_panlist);

        fatcaResults = getIntent().getParcelableArrayListExtra("fatca_resultant_list");
        if (fatcaResults == null)
            fatcaResults = new ArrayList<>();
        transactionType = getIntent().getStringExtra("transaction_type");
        amcCode = getIntent().getStringExtra("amc code");
        folioNumber = getIntent().getStringExtra("FOLIO NO");

        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.fatca_info_label));
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.message_tv)).setText(AppUtils.isEmpty(message) ? getString(R.string.fatca_pending_message) : AppUtils.fromHtmlCompat(message));
        ImageView closeIv = findViewById(R.id.close_iv);
        closeIv.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.panlist_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FatcaStatusAdapter(this, fatcaResults, transactionType);
        adapter.setUpdateListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onUpdateClick(int action, int position) {
        CheckFATCAStatusResult result = fatcaResults.get(position);
        updatingPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", "fatce_fragment");
        bundle.putString("transaction_type", transactionType);
        bundle.putString("amc code", amcCode);
        bundle.putString("pan", result.getPanNumber());
        bundle.putString("dob", result.getDob());
        bundle.putString("INVESTOR_FIRST_NAME", result.getName());
        bundle.putString("FOLIO NO", folioNumber);
        startActivityForResult(new Intent(this, CommonActivity.class).putExtras(bundle), action);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The FATCA form answers "Update" once the declaration is saved; the row then leaves the
        // list, and an empty list sends the caller back to check again.
        if (data != null && TextUtils.equals(data.getStringExtra("status"), "Update") && updatingPosition >= 0
                && updatingPosition < fatcaResults.size()) {
            fatcaResults.remove(updatingPosition);
            updatingPosition = -1;
            adapter.notifyDataSetChanged();
            if (fatcaResults.isEmpty())
                finishWith("1");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_iv)
            finishWith("1000");
    }

    @Override
    public void onBackPressed() {
        finishWith("1000");
    }

    private void finishWith(String output) {
        setResult(RESULT_OK, new Intent().putExtra("output", output));
        finish();
    }
}
