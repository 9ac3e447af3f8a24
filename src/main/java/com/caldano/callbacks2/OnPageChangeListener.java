/*
 * Two-method callback reporting a position when a page is selected or removed.
 */
package com.caldano.callbacks2;

public interface OnPageChangeListener {
    void onPageSelected(int position);
    void onPageRemoved(int position);
}
