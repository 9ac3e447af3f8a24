/*
 * Lists folios in a RecyclerView with cost, market value, appreciation, XIRR and weighted days,
 * and opens SchemeListFragment when a row is tapped. A tap finds the folio's index in a second
 * search list by folio number. It stores that index under "position" in the Bundle given to the
 * constructor and passes the Bundle as the fragment's arguments. The context must be an Activity
 * for binding and a FragmentActivity for tapping, since both cast it.
 */
package com.caldano.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.digisip2.SchemeListFragment;
import com.caldano.objects.FolioResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class FolioListAdapter extends RecyclerView.Adapter<FolioListAdapter.FolioViewHolder> {
    private ArrayList<FolioResult> folios = new ArrayList<>();
    private ArrayList<FolioResult> searchFolios = new ArrayList<>();
    private Context context;
    /**
     * The same Bundle reference is used for every tap, and its "position" entry is overwritten
     * each time.
     */
    private Bundle args;
    /**
     * RTA option chosen by the caller; "OTHER_RTA" hides the XIRR and weighted days views.
     */
    private String rtaType;

    public FolioListAdapter(Context context, ArrayList<FolioResult> folios,
                            Bundle bundle, ArrayList<FolioResult> searchTempList, String selectedRTAOption) {
        this.context = context;
        this.folios = folios;
        this.searchFolios = searchTempList;
        this.args = bundle;
        this.rtaType = selectedRTAOption;
    }

    /*find the position in search list*/
    private int findPosition(String selectedFolioNumber) {
        int index = 0;
        for (int j = 0; j < searchFolios.size(); j++) {
            if (TextUtils.equals(selectedFolioNumber, searchFolios.get(j).getDetails().getFolioNumber())) {
                index = j;
                break;
            }
        }
        return index;
    }

    @Override
    public void onBindViewHolder(FolioViewHolder holder, int i) {
        // Clears every field first, so a failure below leaves blanks instead of a recycled row's
        // values.
        holder.folioNumberValue.setText("");
        holder.costValue.setText("");
        holder.marketValue.setText("");
        holder.appreciationValue.setText("");
        holder.xirrValue.setText("");
        holder.weightDaysValue.setText("");
        try {
            Activity activity = (Activity) context;

            //hide weighted and xirr for other rta scheme
            if (TextUtils.equals(rtaType, "OTHER_RTA")) {
                holder.weightDaysValue.setVisibility(View.GONE);
                holder.xirrValue.setVisibility(View.GONE);
            }

            holder.folioNumberValue.setText(folios.get(i).getDetails().getFolioNumber());

            holder.costValue.setText(folios.get(i).getDetails().getCostValue());
            holder.marketValue.setText(folios.get(i).getDetails().getMarketValue());
            // Commas are stripped before the values reach colorByComparison, so "1,20,000.50" is
            // passed as "120000.50". marketValue is the view handed over for styling, and its
            // displayed text keeps the commas.
            AppUtils.colorByComparison(activity, folios.get(i).getDetails().getCostValue().replace(",", ""),
                    folios.get(i).getDetails().getMarketValue().replace(",", ""), holder.marketValue);
            holder.appreciationValue.setText(folios.get(i).getDetails().getAppreciation());
            AppUtils.colorAmount(folios.get(i).getDetails().getAppreciation(), holder.appreciationValue);

            holder.xirrValue.setText(folios.get(i).getDetails().getXirr());
            // The percent sign is dropped only for colouring, so "12.5%" is passed as "12.5" while
            // the view still shows "12.5%".
            AppUtils.colorAmount(folios.get(i).getDetails().getXirr().replace("%", ""), holder.xirrValue);
            // Shown as the resource label, " : " and the days value.
            String weightDays = context.getResources().getString(R.string.weight_days_label) + " : " + folios.get(i).getDetails().getWeightDays();
            holder.weightDaysValue.setText(weightDays);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return folios.size();
    }

    @Override
    public FolioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.folio_list_item, parent, false);
        return new FolioViewHolder(view);
    }

    public class FolioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView folioNumberValue, costValue,
                marketValue, appreciationValue, xirrValue, weightDaysValue;

        public FolioViewHolder(View itemView) {
            super(itemView);
            folioNumberValue = (TextView) itemView.findViewById(R.id.folio_number_value);
            costValue = (TextView) itemView.findViewById(R.id.cost_value_tv);
            marketValue = (TextView) itemView.findViewById(R.id.market_value_tv);
            appreciationValue = (TextView) itemView.findViewById(R.id.appreciation_value_tv);
            xirrValue = (TextView) itemView.findViewById(R.id.xirr_value_tv);
            weightDaysValue = (TextView) itemView.findViewById(R.id.weight_days_value_tv);
            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                int adapterPosition = getAdapterPosition();

                // Adapter positions index folios, which can differ from searchFolios, so the index
                // is recomputed by folio number.
                int position = findPosition(folios.get(adapterPosition).getDetails().getFolioNumber());

                args.putInt("position", position);
                Fragment fragment = new SchemeListFragment();
                fragment.setArguments(args);
                FragmentTransaction transaction = ((FragmentActivity) context)
                        .getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_to_left_in,
                        R.anim.right_to_left_out, R.anim.left_to_right_in,
                        R.anim.left_to_right_out);
                // Back-stack entry so Back removes the fragment; add keeps the current content
                // underneath instead of replacing it.
                transaction.addToBackStack(null);
                transaction.add(R.id.fragment_container, fragment);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
