package com.caldano.draggable.common;

import android.graphics.drawable.Drawable;

/**
 * Drawable helpers for the draggable bank rows.
 */
public final class DragUtils {

    private static final int[] EMPTY_STATE = new int[] {};

    private DragUtils() {
    }

    /**
     * Drops the pressed/focused state a drawable kept from the touch that started a drag, so the
     * dragged row is drawn plain.
     */
    public static void clearState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE);
        }
    }
}
