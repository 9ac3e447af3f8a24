/*
 * Shows status entries as a single-choice radio list in a RecyclerView. The chosen row index lives
 * in a static field, so every instance of this adapter shares it and it outlasts any single
 * instance. It starts at 0, which preselects the first row. Tapping a row's text or its radio
 * button stores that row and rebinds all rows so only that one stays checked.
 */
package com.caldano.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.StatusEntry;

import java.util.ArrayList;

public class PanFolioAdapter extends RecyclerView.Adapter<PanFolioAdapter.PanFolioViewHolder> {
    private ArrayList<StatusEntry> items;
    /**
     * Read by onBindViewHolder and by any caller of the class; a new adapter starts from the last
     * choice unless something resets it.
     */
    public static int selectedPosition = 0;

    public PanFolioAdapter(ArrayList<StatusEntry> status) {
        this.items = status;
    }

    @Override
    public PanFolioAdapter.PanFolioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pan_folio_list_item, parent, false);
        return new PanFolioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PanFolioViewHolder holder, int position) {
        StatusEntry entry = items.get(position);
        holder.panFolioText.setText(entry.getStatus().trim());

        // Both branches are needed because recycled holders carry the previous row's checked
        // state.
        if (position == selectedPosition) {
            holder.radio.setChecked(true);
        }else {
            holder.radio.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PanFolioViewHolder extends RecyclerView.ViewHolder {

        private TextView panFolioText;
        private RadioButton radio;

        public PanFolioViewHolder(View itemView) {
            super(itemView);
            panFolioText = (TextView) itemView.findViewById(R.id.pan_folio_tv);
            radio = (RadioButton) itemView.findViewById(R.id.chkSelected);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //this one here represents the clicked item's index
                    selectedPosition = getAdapterPosition();
                    // refresh every row so only the selected one stays checked
                    PanFolioAdapter.this.notifyItemRangeChanged(0,items.size());
                }
            };

            // Text and radio share one listener. With rows 0 to 3 and row 0 checked, tapping row 2
            // sets the index to 2, and the range rebind checks row 2 and unchecks row 0.
            panFolioText.setOnClickListener(clickListener);
            radio.setOnClickListener(clickListener);
        }
    }
}
