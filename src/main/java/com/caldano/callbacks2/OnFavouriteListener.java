package com.caldano.callbacks2;

import com.caldano.objects.FavouriteListResult;

/**
 * Favourite callbacks for selection, selection at a position, and save with transaction details.
 */
public interface OnFavouriteListener {
    void onFavouriteSelected(FavouriteListResult favourite);
    void onFavouriteSelectedAt(FavouriteListResult favourite, int position);
    void onFavouriteSaved(FavouriteListResult favourite, String amcCode, String schemeCode, String schemeName, int position);
}
