// Stand-in for the SectionedRecyclerViewAdapter library (io.github.luizgrp), which Maven Central
// does not serve: only the members this app calls, working the same way.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a SectionedRecyclerViewAdapter: a header row followed by its content rows, each
 * inflated from the layout given to the constructor.
 */
public abstract class Section {

    private final int headerResourceId;
    private final int itemResourceId;

    protected Section(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public final int getHeaderResourceId() {
        return headerResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    /** Number of rows of the section, header included. */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + 1;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
