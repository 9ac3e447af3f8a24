/*
 * Shows one row per folio, with folio number, nominee name and joint holder, and shows "NA" for
 * empty fields. A row whose selected flag is "Y" gets a highlight background. A tap hands the
 * whole list and the row's bind-time position to OnNomineesLoadedListener, which handles any
 * change of selection. setNominees refills the list the adapter holds, while clear swaps in a new
 * empty list.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnNomineesLoadedListener;
import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

/**********************************************
 **********************************************
 **********************************************
 *
 *
 * Adapter for displaying folio nominee details.
 */

public class DigiSipFolioAdapter extends RecyclerView.Adapter<DigiSipFolioAdapter.FolioViewHolder> {

    private Context context;
    /**
     * The constructor keeps the caller's list by reference, so the clear and addAll in setNominees
     * change that list as well.
     */
    private ArrayList<DigiSIPNomineeDetailsApiParameter> nominees;
    private OnNomineesLoadedListener listener;

    public DigiSipFolioAdapter(Context context, ArrayList<DigiSIPNomineeDetailsApiParameter> nominees,
                               OnNomineesLoadedListener listener) {
        this.context = context;
        this.nominees = nominees;
        this.listener = listener;
    }

    public class FolioViewHolder extends RecyclerView.ViewHolder {

        private View folioItemView;
        private TextView folioNoTv, nomineeNameTv, jointHolderTv;

        public FolioViewHolder(View v) {
            super(v);

            folioItemView = v.findViewById(R.id.folio_list_item_view);

            folioNoTv = (TextView) v.findViewById(R.id.folio_no_tv);
            nomineeNameTv = (TextView) v.findViewById(R.id.nominee_name_tv);
            jointHolderTv = (TextView) v.findViewById(R.id.joint_holder_tv);
        }
    }

    @Override
    public void onBindViewHolder(FolioViewHolder viewHolder, final @SuppressLint("RecyclerView") int position) {
        try {

            // Each of the three fields falls back to "NA", so a recycled row never keeps a
            // previous nominee's value.
            if (!AppUtils.isEmpty(nominees.get(position).getFolioNumber())) {
                viewHolder.folioNoTv.setText(nominees.get(position).getFolioNumber());
            } else {
                viewHolder.folioNoTv.setText("NA");
            }

            if (!AppUtils.isEmpty(nominees.get(position).getNomineeName())) {
                viewHolder.nomineeNameTv.setText(nominees.get(position).getNomineeName());
            } else {
                viewHolder.nomineeNameTv.setText("NA");
            }

            if (!AppUtils.isEmpty(nominees.get(position).getJointHolder())) {
                viewHolder.jointHolderTv.setText(nominees.get(position).getJointHolder());
            } else {
                viewHolder.jointHolderTv.setText("NA");
            }

            // Only an exact "Y" highlights the row; null or any other flag sets it back to white.
            if (TextUtils.equals(nominees.get(position).getSelectedFlag(), "Y")){
                viewHolder.folioItemView.setBackgroundColor(Color.parseColor("#01bfa5"));

            }else {
                viewHolder.folioItemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            viewHolder.folioItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at this bind together with the full list.
                    listener.onNomineesLoaded(nominees, position);
                }
            });

        }catch (Exception e){
            // A failed bind only logs, so the row keeps whatever the steps before the failure had
            // set.
            e.printStackTrace();
        }
    }

    public void setNominees(ArrayList<DigiSIPNomineeDetailsApiParameter> nominees) {
        // Refills in place. If the argument is the very list this adapter holds, clear empties it
        // before addAll, and no rows remain.
        this.nominees.clear();
        this.nominees.addAll(nominees);
        notifyDataSetChanged();
    }

    @Override
    public FolioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.digisip_folio_list_item, parent, false);
        return new FolioViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return nominees.size();
    }

    public void clear(){
        // Replaces the reference instead of clearing, so the caller's list is left as it is; a
        // later setNominees fills this new list.
        nominees = new ArrayList<>();
        notifyDataSetChanged();
    }

}
