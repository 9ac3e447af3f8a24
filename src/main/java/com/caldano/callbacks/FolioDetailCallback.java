/*
 * Single-method listener that receives only a DigiSipSchemeResult, without status or result
 * strings.
 */
package com.caldano.callbacks;

import com.caldano.model.DigiSipSchemeResult;

public interface FolioDetailCallback {

    void onResult(DigiSipSchemeResult schemeResult);
}
