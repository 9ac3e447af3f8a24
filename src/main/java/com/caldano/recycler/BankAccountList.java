package com.caldano.recycler;

import com.caldano.objects.FundDetails;

/**
 * The ordered bank accounts that BankAccountAdapter shows as draggable rows. Each item keeps the
 * id it was given when the list was built, so the adapter's stable ids survive a move.
 */
public abstract class BankAccountList {

    /**
     * One bank account row.
     */
    public abstract static class Item {

        public abstract long getId();

        public abstract int getViewType();

        public abstract FundDetails getFundDetails();
    }

    public abstract int getCount();

    public abstract Item getItem(int index);

    /**
     * Takes the item at fromPosition out and puts it back at toPosition; the items between shift
     * by one.
     */
    public abstract void moveItem(int fromPosition, int toPosition);
}
