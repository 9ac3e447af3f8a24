/*
 * Wraps each bank result in an item whose id is its position at construction, so an id stays tied
 * to its account after rows are moved.
 */
package com.caldano.recycler;

import com.caldano.objects.CartBankDetailResult;
import com.caldano.objects.FundDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The investor's bank accounts of the default-bank screen, in the order the server sent them.
 */
public class BankDataSource extends BankAccountList {

    private final List<BankItem> items = new ArrayList<>();

    public BankDataSource(ArrayList<CartBankDetailResult> banks) {
        for (int i = 0; i < banks.size(); i++) {
            // Id i is the position the server sent; moveItem reorders items but never changes
            // their ids.
            items.add(new BankItem(i, banks.get(i).getCartBankDetail()));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int index) {
        // Checks bounds itself so the exception message carries the bad index.
        if (index < 0 || index >= items.size()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }
        return items.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // A move to the same position leaves the list untouched.
        if (fromPosition == toPosition) {
            return;
        }
        // Removes first, then inserts into the shortened list: moving 0 to 2 in [A,B,C] gives
        // [B,C] and then [B,C,A].
        items.add(toPosition, items.remove(fromPosition));
    }

    private static final class BankItem extends Item {

        private final long id;
        private final FundDetails fundDetails;

        BankItem(long id, FundDetails fundDetails) {
            this.id = id;
            this.fundDetails = fundDetails;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int getViewType() {
            // Every row uses the same view type.
            return 0;
        }

        @Override
        public FundDetails getFundDetails() {
            return fundDetails;
        }
    }
}
