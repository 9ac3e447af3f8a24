/*
 * Shared transaction action names and a fallback error message.
 */
package com.caldano.utils;

import com.caldano.CamsApplication;

public class TransactionConstants {
    public static String PURCHASE_TYPE = "PURCHASE";
    public static String TRXN_SUMMARY_ACTION = "GET_TRXN_SUMMARY";
    public static String TRXN_SUMMARY_DETAIL_ACTION = "GET_TRXN_SUMMARY_DETAIL";
    /**
     * Built once when the class is initialized, so it keeps the toll-free number read at that
     * moment.
     */
    public static final String UNABLE_TO_PROCESS_MESSAGE = new StringBuilder().append("We are unable to process your request at this time. Please call us toll free on ").append(CamsApplication.getTollFreeNumber()).append(" for further assistance.").toString();
}
