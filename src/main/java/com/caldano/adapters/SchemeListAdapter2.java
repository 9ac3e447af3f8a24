/*
 * Lists a customer's selected schemes as cards with a name, a formatted value, edit and remove
 * icons, and a divider. A card's background switches to a warning drawable when the item's warning
 * flag is "Y". Remove deletes the item from the shared list, notifies the RecyclerView and reports
 * the position to the listener's onPageSelected; edit reports it to onPageRemoved. productType
 * decides whether dividers can show, and hideActions "Y" hides both icons. setSchemes and
 * setSchemesAndHideFlag swap the data and rebind every card.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnPageChangeListener;
import com.caldano.objects.CustomerDetails;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class SchemeListAdapter2 extends RecyclerView.Adapter<SchemeListAdapter2.SchemeViewHolder> {

    /**
     * Held by reference, so removals made here also change the caller's list.
     */
    private ArrayList<CustomerDetails> schemes;
    private Context context;
    private OnPageChangeListener listener;
    private String productType;
    /**
     * Null when the four-argument constructor is used. TextUtils.equals treats null as not equal
     * to "Y", so the icons show.
     */
    private String hideActions;

    public SchemeListAdapter2(Context context, ArrayList<CustomerDetails> schemes,String productType, OnPageChangeListener listener) {
        this.context = context;
        this.schemes = schemes;
        this.listener = listener;
        this.productType = productType;
    }

    public SchemeListAdapter2(Context context, ArrayList<CustomerDetails> schemes, String productType,OnPageChangeListener listener,String hideActions) {
        this.context = context;
        this.schemes = schemes;
        this.listener = listener;
        this.productType = productType;
        this.hideActions = hideActions;
    }



    @Override
    public SchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_digisip_scheme_list_item, parent, false);
        return new SchemeViewHolder(view);
    }





    @Override
    public void onBindViewHolder(SchemeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            holder.schemeNameView.setText(schemes.get(position).getSchemeName());

            // TextUtils.equals accepts null, so a missing flag selects the normal background.
            if(TextUtils.equals(schemes.get(position).getWarningFlag(),"Y")){
                holder.detailLayout.setBackgroundResource(R.drawable.ic_digi_sip_scheme_selection_warning_state);
            }else{
                holder.detailLayout.setBackgroundResource(R.drawable.ic_digi_sip_scheme_selection_normal_state);
            }

            holder.schemeValueView.setText(AppUtils.formatAmount(schemes.get(position).getSchemeValue()));
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The removal is guarded against an empty list, but the listener is notified
                    // either way.
                    if (schemes.size() > 0) {
                        schemes.remove(position);

                        // notifyItemRemoved animates the card out, and notifyItemRangeChanged then
                        // rebinds the cards from this position onward so their listeners capture
                        // their new indices.
                        notifyItemRemoved(position);

                        notifyItemRangeChanged(position, schemes.size());
                    }

                    // The listener receives the index the item had when its card was bound.
                    listener.onPageSelected(position);

                }
            });
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Edit is reported through onPageRemoved with the bound position; the adapter
                    // itself changes nothing.
                    listener.onPageRemoved(position);

                }
            });

            // Only the product types "DIGI_AP" and "DIGI_FP" show dividers, and even then the card
            // at index 2 has none. For example, with three schemes the third card has no divider.
            // All other product types hide the divider on every card.
            if(TextUtils.equals(productType,"DIGI_AP") || TextUtils.equals(productType,"DIGI_FP")){
                if(schemes.size()>0 && position==2){
                    holder.divider.setVisibility(View.GONE);
                }else{
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }else{
                holder.divider.setVisibility(View.GONE);
            }
            if(TextUtils.equals(hideActions,"Y")){
                // INVISIBLE keeps the icons' space in the layout, so the card's content does not
                // shift when actions are hidden.
                holder.removeButton.setVisibility(View.INVISIBLE);
                holder.editButton.setVisibility(View.INVISIBLE);
            }else{
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setSchemes(ArrayList<CustomerDetails> schemes) {
        try {
            this.schemes = schemes;
            // notifyDataSetChanged rebinds every card, so the listeners pick up positions in the
            // new list.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setSchemesAndHideFlag(ArrayList<CustomerDetails> schemes, String hideActions){
        try{

            this.schemes = schemes;
            this.hideActions = hideActions;
            // Both fields change before the single refresh, so every card rebinds with the new
            // flag.
            notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        return schemes.size();
    }


    public class SchemeViewHolder extends RecyclerView.ViewHolder
    {
        private TextView schemeNameView,schemeValueView;
        private ImageView editButton,removeButton;
        private RelativeLayout detailLayout;
        private View divider;

        public SchemeViewHolder(View itemView)
        {
            super(itemView);
            schemeNameView = (TextView) itemView.findViewById(R.id.scheme_name_tv);
            schemeValueView = (TextView) itemView.findViewById(R.id.scheme_value_tv);
            editButton = (ImageView) itemView.findViewById(R.id.scheme_edit_iv);
            removeButton = (ImageView) itemView.findViewById(R.id.scheme_remove_iv);
            detailLayout = (RelativeLayout) itemView.findViewById(R.id.scheme_detail_item_layout);
            divider = itemView.findViewById(R.id.divider_view);
        }

    }



}
