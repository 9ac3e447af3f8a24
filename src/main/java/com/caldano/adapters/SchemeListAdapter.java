/*
 * Binds one row per ContactInfo scheme showing cost, market value, appreciation, XIRR, weight days
 * and unit balance, with values coloured through AppUtils. When
 * CamsApplication.getSchemeActionsFlag() is "Y" at holder creation, the purchase, DIGI SIP,
 * switch, redeem and NAV icons take clicks. Otherwise those icons are hidden and a tap on the row
 * does what the NAV icon does. The NAV path writes the scheme's name, code, reinvest value and
 * rtaFlag into the shared arguments Bundle and adds a NavDividendFragment over fragment_container.
 * The other icons report an action code, the adapter position and the icon's window location to
 * SchemeActionListener.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.digisip2.NavDividendFragment;
import com.caldano.digisip2.SchemeListFragment;
import com.caldano.objects.ContactInfo;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NumberParser;

import java.util.ArrayList;

public class SchemeListAdapter extends RecyclerView.Adapter<SchemeListAdapter.SchemeViewHolder>{

    /**
     * rtaType only decides whether XIRR and weight days are shown; rtaFlag is copied into the
     * arguments for NavDividendFragment.
     */
    private String rtaType,rtaFlag;
    private ArrayList<ContactInfo> schemes;
    private Context context;
    /**
     * One Bundle serves the whole list. Each NAV click overwrites its scheme keys and hands the
     * same instance to the new fragment, so any keys the caller put in stay as well.
     */
    private Bundle arguments;
    private SchemeActionListener actionListener;

    public interface SchemeActionListener{
        /**
         * action is "P", "DIGI_AP", "S" or "R", or empty for an unmatched id; location holds the
         * icon's x and y within its window.
         */
        void onActionClick(String action, int position, int [] location);
    }

    public class SchemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView schemeName, costValue, marketValue, appreciationValue, xirrValue, weightDaysValue, unitBalanceText;
        private ImageView switchIcon, redeemIcon;

        public SchemeViewHolder(View itemView) {
            super(itemView);
            schemeName = (TextView) itemView.findViewById(R.id.scheme_name_tv);
            costValue = (TextView) itemView.findViewById(R.id.cost_value_tv);
            marketValue = (TextView) itemView.findViewById(R.id.market_value_tv);
            appreciationValue = (TextView) itemView.findViewById(R.id.appreciation_value_tv);
            xirrValue = (TextView) itemView.findViewById(R.id.xirr_value_tv);
            weightDaysValue = (TextView) itemView.findViewById(R.id.weight_days_value_tv);
            unitBalanceText = (TextView) itemView.findViewById(R.id.unit_balance_tv);
            ImageView purchaseIcon = (ImageView) itemView.findViewById(R.id.purchase_iv);
            ImageView digisipIcon = (ImageView) itemView.findViewById(R.id.digi_sip_iv);
            switchIcon = (ImageView) itemView.findViewById(R.id.switch_iv);
            redeemIcon = (ImageView) itemView.findViewById(R.id.redeem_iv);
            ImageView navIcon = (ImageView) itemView.findViewById(R.id.nav_iv);
            // The flag is read once per holder, so a change reaches only holders created
            // afterwards. onBindViewHolder relies on the listeners set here to tell which mode a
            // holder is in.
            if (TextUtils.equals(CamsApplication.getSchemeActionsFlag(), "Y")){
                purchaseIcon.setOnClickListener(this);
                digisipIcon.setOnClickListener(this);
                switchIcon.setOnClickListener(this);
                redeemIcon.setOnClickListener(this);
                navIcon.setOnClickListener(this);
            } else {
                purchaseIcon.setVisibility(View.GONE);
                digisipIcon.setVisibility(View.GONE);
                switchIcon.setVisibility(View.GONE);
                redeemIcon.setVisibility(View.GONE);
                navIcon.setVisibility(View.GONE);
                itemView.setOnClickListener(view -> {
                    int adapterPosition = getAdapterPosition();
                    arguments.putString("scheme_name",schemes.get(adapterPosition).getSchemeName());
                    arguments.putString("scheme_code",schemes.get(adapterPosition).getSchemeCode());
                    arguments.putString("reinvest", schemes.get(adapterPosition).getReinvest());
                    arguments.putString("rta_flag", rtaFlag);
                    // The fragment is added only while SchemeListFragment.viewReady is true;
                    // otherwise the click fills the arguments and does nothing more.
                    if (SchemeListFragment.viewReady) {
                        Fragment fragment = new NavDividendFragment();
                        fragment.setArguments(arguments);
                        // context must be a FragmentActivity. The fragment is added on top of
                        // fragment_container rather than replacing it, and the back stack entry
                        // lets the back key remove it with the reverse animations.
                        androidx.fragment.app.FragmentTransaction fragmentTransaction = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.right_to_left_in,R.anim.right_to_left_out,R.anim.left_to_right_in,R.anim.left_to_right_out);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            try {

                // Filled before branching so that every non-NAV action carries the tapped icon's
                // position in its window.
                int[] location = new int[2];                 // Here i get the location of imageView on the screen
                view.getLocationInWindow(location);

                if(view.getId()==R.id.nav_iv){
                    // getAdapterPosition returns -1 while the row has no bound position, and the
                    // list access that follows then throws; the catch below only logs it.
                    int adapterPosition = getAdapterPosition();
                    arguments.putString("scheme_name",schemes.get(adapterPosition).getSchemeName());
                    arguments.putString("scheme_code",schemes.get(adapterPosition).getSchemeCode());
                    arguments.putString("reinvest", schemes.get(adapterPosition).getReinvest());
                    arguments.putString("rta_flag", rtaFlag);
                    if (SchemeListFragment.viewReady) {
                        Fragment fragment = new NavDividendFragment();
                        fragment.setArguments(arguments);
                        androidx.fragment.app.FragmentTransaction fragmentTransaction = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.right_to_left_in,R.anim.right_to_left_out,R.anim.left_to_right_in,R.anim.left_to_right_out);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    }
                } else {
                    // Maps the clicked icon's id to the action code the listener receives; the
                    // empty default covers any other id.
                    String action = "";
                    if(view.getId()==R.id.purchase_iv)
                        action = "P";
                    else if(view.getId()==R.id.digi_sip_iv)
                        action = "DIGI_AP";
                    else if(view.getId()==R.id.switch_iv)
                        action = "S";
                    else if(view.getId()==R.id.redeem_iv)
                        action="R";
                    actionListener.onActionClick(action, getAdapterPosition(), location);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public SchemeListAdapter(Context context, ArrayList<ContactInfo> schemes, Bundle arguments, String rtaType, String rtaFlag, SchemeActionListener actionListener) {
        this.context = context;
        this.schemes = schemes;
        this.arguments = arguments;
        this.rtaType = rtaType;
        this.rtaFlag = rtaFlag;
        this.actionListener = actionListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(SchemeViewHolder holder, int position) {
        try {
            Activity activity = (Activity) context;
            // rtaType is the same for every row, so fields hidden here stay correctly hidden in
            // recycled holders without being reset.
            if (TextUtils.equals(rtaType, "OTHER_RTA")){
                holder. weightDaysValue.setVisibility(View.GONE);
                holder.xirrValue.setVisibility(View.GONE);
            }
            String marketVal = schemes.get(position).getMarketValue();
            holder.schemeName.setText(schemes.get(position).getSchemeName());
            holder.costValue.setText(schemes.get(position).getCostValue());
            holder.marketValue.setText(schemes.get(position).getMarketValue());
            // Commas are stripped so that a value such as "1,234.50" compares as "1234.50"; the
            // market value text is coloured by how it compares with the cost.
            AppUtils.colorByComparison(activity, schemes.get(position).getCostValue().replace(",", ""), schemes.get(position).getMarketValue().replace(",", ""), holder.marketValue);
            holder.appreciationValue.setText(schemes.get(position).getAppreciation());
            AppUtils.colorAmount(schemes.get(position).getAppreciation(), holder.appreciationValue);
            holder.xirrValue.setText(schemes.get(position).getXirr());
            // The percent sign is dropped so that "12.5%" is coloured as the amount "12.5".
            AppUtils.colorAmount(schemes.get(position).getXirr().replace("%",""), holder.xirrValue);
            holder.weightDaysValue.setText(context.getResources().getString(R.string.weight_days_label) + " : " + schemes.get(position).getWeightDays());
            holder.unitBalanceText.setText("[" + context.getResources().getString(R.string.unit_balance) + " : " + schemes.get(position).getUnitBalance() + "]");

            // Stays 0.0 when the market value is empty or parsing throws, which hides the switch
            // and redeem icons below.
            double marketValDouble = 0.0;
            try {
                if (!AppUtils.isEmpty(marketVal)) {
                    marketValDouble = NumberParser.parseDoubleSafe(marketVal);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // A market value of zero or less, such as "0.00", hides redeem and switch. Above zero,
            // for example "250.75", they are shown again only when the redeem icon has a click
            // listener, which is true only when the actions flag was "Y" for this holder. A
            // recycled row hidden for a zero value therefore becomes usable again, while a row
            // built with the flag off stays hidden.
            if (marketValDouble<=0.0){
                holder.redeemIcon.setVisibility(View.GONE);
                holder.switchIcon.setVisibility(View.GONE);
            } else if (holder.redeemIcon.hasOnClickListeners()){
                holder.redeemIcon.setVisibility(View.VISIBLE);
                holder.switchIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return schemes.size();
    }

    @Override
    public SchemeListAdapter.SchemeViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View mainView = LayoutInflater.from(context).inflate(R.layout.scheme_list_item1, parent, false);
        return new SchemeListAdapter.SchemeViewHolder(mainView);
    }

}
