package com.caldano.objects;

/**
 * A UPI merchant name and its handle (GET_UPI_HANDLE_NAME row), carried by UpiDetailResult.
 */
public class NameValuePair {
    private String merchantName;
    private String handleName;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getHandleName() {
        return handleName;
    }

    public void setHandleName(String handleName) {
        this.handleName = handleName;
    }
}
