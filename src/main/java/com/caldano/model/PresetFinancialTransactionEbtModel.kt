/*
 * Carries twenty string fields of a preset transaction so they can be passed between Android
 * components inside a Parcel. writeToParcel writes the fields in constructor order, and CREATOR
 * rebuilds the object by reading them back by position in that same order, so the two sequences
 * must stay aligned. reInvest is the only var, so a value changed after construction is the one
 * that gets written.
 */
package com.caldano.model

import android.os.Parcel
import android.os.Parcelable

data class PresetFinancialTransactionEbtModel(val amcCode: String,
                                              val folioNo: String,
                                              val schemeCode: String,
                                              var reInvest: String,
                                              val investorFirstName: String,
                                              val amount: String,
                                              val paymentMode: String,
                                              val schemeName: String,
                                              val taxStatusCode: String,
                                              val mobileNo: String,
                                              val brokDlrCode: String,
                                              val subBrokerArn: String,
                                              val subBrokerCode: String,
                                              val euin: String,
                                              val accNo: String,
                                              val accType: String,
                                              val bankName: String,
                                              val bankCode: String,
                                              val otherRTAFlag: String,
                                              val minorWhitelistFlag: String) : Parcelable {
    /**
     * The flag argument is not used. Adding, removing or reordering a write needs the same change
     * in createFromParcel, or values shift into the wrong properties: swapping the amount and
     * paymentMode writes would read the amount back as paymentMode.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(amcCode)
        out.writeString(folioNo)
        out.writeString(schemeCode)
        out.writeString(reInvest)
        out.writeString(investorFirstName)
        out.writeString(amount)
        out.writeString(paymentMode)
        out.writeString(schemeName)
        out.writeString(taxStatusCode)
        out.writeString(mobileNo)
        out.writeString(brokDlrCode)
        out.writeString(subBrokerArn)
        out.writeString(subBrokerCode)
        out.writeString(euin)
        out.writeString(accNo)
        out.writeString(accType)
        out.writeString(bankName)
        out.writeString(bankCode)
        out.writeString(otherRTAFlag)
        out.writeString(minorWhitelistFlag)
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresetFinancialTransactionEbtModel> = PresetFinancialTransactionEbtModelCreator()
    }

    private class PresetFinancialTransactionEbtModelCreator : Parcelable.Creator<PresetFinancialTransactionEbtModel> {
        /**
         * Each readString call fills the next constructor parameter in turn, so the twentieth read
         * becomes minorWhitelistFlag, matching the last write.
         */
        override fun createFromParcel(source: Parcel): PresetFinancialTransactionEbtModel = PresetFinancialTransactionEbtModel(source.readString(), source.readString(), source.readString(), source
                .readString(), source.readString(), source.readString(), source.readString(), source
                .readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString())

        /**
         * Gives the framework a null-filled array of the requested size to fill.
         */
        override fun newArray(size: Int): Array<PresetFinancialTransactionEbtModel?> = arrayOfNulls(size)
    }
}
