package com.caldano.objects;

/**
 * A bank account the investor types in on the new-purchase bank screen; the same record as
 * AddressBookEntry.
 */
public class BankDetail extends AddressBookEntry {
}
