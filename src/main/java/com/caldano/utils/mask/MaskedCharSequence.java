/*
 * Character sequence returned when a mask definition formats text.
 */
package com.caldano.utils.mask;

public interface MaskedCharSequence extends CharSequence {}
