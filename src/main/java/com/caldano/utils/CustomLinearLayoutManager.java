/*
 * A LinearLayoutManager whose vertical scrolling defers to the base class; its protected
 * constructor passes a null context.
 */
package com.caldano.utils;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically();
    }

    protected CustomLinearLayoutManager() {
        super(null);
    }
}
