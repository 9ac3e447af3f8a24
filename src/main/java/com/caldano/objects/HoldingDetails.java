package com.caldano.objects;

/**
 * A scheme already added to the DigiSIP cart, as the cart list reads it; CustomerDetails is the
 * record behind it.
 */
public interface HoldingDetails {
    String getExtraDetail();
}
