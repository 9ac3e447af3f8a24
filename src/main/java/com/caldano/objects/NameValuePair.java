package com.caldano.objects;

/**
 * A UPI merchant name and its handle (GET_UPI_HANDLE_NAME row), carried by UpiDetailResult.
 */
public class NameValuePair {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMerchantName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHandleName(String value) {
        this.value = value;
    }
}
