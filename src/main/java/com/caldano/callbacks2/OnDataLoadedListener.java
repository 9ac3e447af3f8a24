/*
 * Callback that delivers a status string together with a CommonMessage object.
 */
package com.caldano.callbacks2;

import com.caldano.model.CommonMessage;

public interface OnDataLoadedListener {
    void onDataLoaded(String status, CommonMessage message);
}
