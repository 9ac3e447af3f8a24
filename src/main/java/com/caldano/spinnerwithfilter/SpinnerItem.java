/*
 * Mutable holder for an item's display text and selected flag; SpinnerFilter reads and flips these
 * flags in place.
 */
package com.caldano.spinnerwithfilter;

public class SpinnerItem {
    public String getText() {
        return text;
    }

    public void setLabel(String text) {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    String text;

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    boolean selected;
}
