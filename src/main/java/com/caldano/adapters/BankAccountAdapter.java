/*
 * Shows a BankAccountList as draggable RecyclerView rows, each built from the item's FundDetails:
 * bank name, account number, branch and account type. The drag framework calls the move, drop and
 * drag hooks below. onMoveItem reorders the shared list only for a drop at position 0, and it
 * reports every other real move to the OnBankMoveListener. Binding reads the holder's drag-state
 * flags to choose the row background, and the category string can skip the first-row styling or
 * the drag styling.
 */
package com.caldano.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.recycler.BankAccountList;
import com.caldano.draggable.common.DragUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.caldano.callbacks2.OnPositionSelectedListener;
import com.caldano.objects.FundDetails;
import com.caldano.utils.AppUtils;

public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.BankViewHolder> implements DraggableItemAdapter<BankAccountAdapter.BankViewHolder> {

    private Context context;
    /**
     * Kept by reference, so a reorder in onMoveItem changes the caller's list, and onItemMoved
     * passes that same object back.
     */
    private BankAccountList accounts;
    /**
     * Compared only against the literals "COTM" and "N" in onBindViewHolder; any other value, null
     * included, gets both the first-row backgrounds and the drag backgrounds.
     */
    private String category;
    private OnPositionSelectedListener clickListener;

    public BankAccountAdapter(Context context, BankAccountList bankAccounts,String category) {

        this.context = context;
        accounts = bankAccounts;
        this.category = category;
        // Stable ids let RecyclerView and the drag framework follow rows across
        // notifyDataSetChanged, which requires getItemId to give each item a distinct id.
        this.setHasStableIds(true);
    }

    public class BankViewHolder extends AbstractDraggableItemViewHolder {

        private FrameLayout container;
        private RelativeLayout bankNameLayout;
        private TextView bankNameTv,acNoTv,branchNameTv,accountTypeTv;

        public BankViewHolder(View view) {

            super(view);

            container = (FrameLayout) view.findViewById(R.id.container);
            bankNameLayout = (RelativeLayout) view.findViewById(R.id.bank_name_layout) ;
            bankNameTv = (TextView) view.findViewById(R.id.bank_name);
            acNoTv = (TextView) view.findViewById(R.id.ac_no);
            branchNameTv = (TextView) view.findViewById(R.id.branch_name_tv);
            accountTypeTv = (TextView) view.findViewById(R.id.account_type_tv);

        }
    }

    @Override
    public long getItemId(int position) {
        return accounts.getItem(position).getId();
    }

    /**
     * The adapter calls this once for every move whose start and end positions differ, passing the
     * list it displays.
     */
    public interface OnBankMoveListener {
        void onItemMoved(BankAccountList accounts, int startPosition, int finalPosition);
    }

    private OnBankMoveListener moveListener;

    @Override
    public void onMoveItem(int startPosition, int finalPosition) {
        // A drop back onto the same slot returns before the list or the listener is touched.
        if (startPosition == finalPosition) {
            return;
        }
        // Only a move onto position 0 reorders accounts here. For example, dragging row 3 to row 0
        // puts it on top and rebinds every row, while dragging row 3 to row 1 leaves this list's
        // order as it was and only tells the listener.
        if (finalPosition == 0) {
            accounts.moveItem(startPosition, finalPosition);
            // A full rebind is needed because row 0 uses a different background from the other
            // rows, so more than the two moved rows can change.
            notifyDataSetChanged();
        }

        // No null check here, so setMoveListener must be called before the first drag move.
        moveListener.onItemMoved(accounts, startPosition, finalPosition);
    }

    public void setMoveListener(OnBankMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public BankAccountAdapter.BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only to resolve layout params.
        View v= LayoutInflater.from(context).inflate(R.layout.default_bank_recycler, parent, false);

        return new BankViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BankViewHolder holder, int position) {
        // Saves the bind-time position on the container; the click listener below reads it back
        // from the tag.
        holder.container.setTag(position);
        try{
            // All of the binding is inside the try, so a null item, a null field or a short split
            // result jumps to the catch.
            FundDetails details = accounts.getItem(position).getFundDetails();

            // Except under "COTM", row 0 gets one background and every other row another; under
            // "COTM" the layout keeps the background it already had.
            if (!TextUtils.equals(category,"COTM")) {
                if (position != 0) {
                    holder.bankNameLayout.setBackgroundResource(R.drawable.default_mandate_aip_bg);
                } else {
                    holder.bankNameLayout.setBackgroundResource(R.drawable.default_mandate_ip_bg);
                }
            }

            holder.bankNameTv.setText(details.getBankName());
            holder.acNoTv.setText(details.getAccountNumber());
            holder.branchNameTv.setText(details.getBranchName());
            // The type is shown only when it contains "@". It is split on the literal "@$#" and
            // the second piece is shown, so "X@$#Savings" shows "Savings". A value that has "@"
            // but no "@$#" splits into one piece, index 1 throws, and the catch blanks the row.
            if (details.getAccountType().contains("@")) {
                String[] accTypeArr = details.getAccountType().split("@\\$#");
                holder.accountTypeTv.setText(accTypeArr[1]);
            }

            int dragState = holder.getDragStateFlags();

            // Category "N" returns before both the drag backgrounds and the click listener are
            // set.
            if (!AppUtils.isEmpty(this.category) && TextUtils.equals(this.category, "N")){
                return;
            }

            // The background is recomputed only when the framework marks the drag state as changed
            // since the last bind.
            if ((dragState & DraggableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
                int itemBackgroundResId = R.drawable.bg_item_normal_state;

                // item is being actively dragged
                if ((dragState & DraggableItemConstants.STATE_FLAG_IS_ACTIVE) != 0) {
                    itemBackgroundResId = R.drawable.bg_item_dragging_active_state;

                    // need to clear drawable state here to get correct appearance of the dragging item.
                    DragUtils.clearState(holder.container.getForeground());
                } else if ((dragState & DraggableItemConstants.STATE_FLAG_DRAGGING) != 0 && position == 0) {
                    itemBackgroundResId = R.drawable.bg_item_dragging_state;
                }

                holder.container.setBackgroundResource(itemBackgroundResId);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the tag set at bind time, not the holder's current adapter position.
                    int position = (int) v.getTag();
                    if (clickListener != null) {
                        clickListener.onPositionSelected(position);
                    }
                }
            });

        }catch (Exception e){
            // Blanking all four fields keeps a failed bind from showing text left over from a
            // recycled row.
            e.printStackTrace();
            holder.bankNameTv.setText("");
            holder.acNoTv.setText("");
            holder.branchNameTv.setText("");
            holder.accountTypeTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return accounts.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each item, but onCreateViewHolder ignores it and always
        // inflates the same layout.
        return accounts.getItem(position).getViewType();
    }

    /**
     * Returning null gives the drag framework no separate draggable range. The two methods below allow
     * every move and every drop.
     */
    @Override
    public ItemDraggableRange onGetItemDraggableRange(BankViewHolder holder, int position) {
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int itemPosition, int dropPosition) {
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(BankViewHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row so the drag-state flags are reapplied to the backgrounds when a drag
        // starts.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds every row after the drop so the normal backgrounds return.
        notifyDataSetChanged();
    }
}
