package com.caldano.objects;

/**
 * An AMC row built on the screen (the NFO purchase path) instead of read from the server; the same
 * record as ItemSummary.
 */
public class AmcDetail extends ItemSummary {
}
