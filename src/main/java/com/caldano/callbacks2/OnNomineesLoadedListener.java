/*
 * Callback that delivers a list of nominee parameter objects together with an integer group type.
 */
package com.caldano.callbacks2;

import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;

import java.util.ArrayList;

public interface OnNomineesLoadedListener {
    void onNomineesLoaded(ArrayList<DigiSIPNomineeDetailsApiParameter> nominees, int groupType);
}
