package com.caldano.objects;

/**
 * A bank account row as the invest-more screen reads it through BankDetailResult.getApiParameter;
 * AddressBookEntry is the record behind it.
 */
public interface BankDetailsWith {
    String getAlias();
}
