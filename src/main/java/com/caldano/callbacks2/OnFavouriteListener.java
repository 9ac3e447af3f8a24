package com.caldano.callbacks2;

import com.caldano.objects.FavouriteListResult;

/**
 * Callbacks for the delete, buy-now and NAV chart buttons of a favourite row.
 */
public interface OnFavouriteListener {
    void onDeleteClicked(FavouriteListResult favourite);
    void onBuyNowClicked(FavouriteListResult favourite, int position);
    void onNavChartClicked(FavouriteListResult favourite, String amcCode, String schemeCode, String schemeName, int position);
}
