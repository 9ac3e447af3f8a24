/*
 * Single-method listener receiving a status code, result string and list of LoadMobileNoModel.
 */
package com.caldano.callbacks;

import com.caldano.model.LoadMobileNoModel;

import java.util.ArrayList;

public interface SchemeListCallback {

    void onResult(String statusCode, String result, ArrayList<LoadMobileNoModel> mobileNumbers);
}
