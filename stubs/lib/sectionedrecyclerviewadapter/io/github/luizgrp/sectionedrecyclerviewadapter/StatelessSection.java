// Stand-in for the SectionedRecyclerViewAdapter library (io.github.luizgrp), which Maven Central
// does not serve: only the members this app calls, working the same way.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * A section whose rows are always shown: a header and its content rows.
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }
}
