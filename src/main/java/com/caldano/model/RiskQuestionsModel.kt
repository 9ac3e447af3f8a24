/*
 * Holds a risk question's value, id, folio number and text so it can be passed in a Parcel,
 * written and read back in the same four-field order.
 */
package com.caldano.model

import android.os.Parcel
import android.os.Parcelable

data class RiskQuestionsModel(val value: String,val id: String,val folioNo: String,var question: String) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(value)
        out.writeString(id)
        out.writeString(folioNo)
        out.writeString(question)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RiskQuestionsModel> = RiskQuestionsModelCreator()
    }

    private class RiskQuestionsModelCreator : Parcelable.Creator<RiskQuestionsModel> {
        /**
         * Reads value, id, folioNo and question in that order, mirroring writeToParcel.
         */
        override fun createFromParcel(source: Parcel): RiskQuestionsModel = RiskQuestionsModel(source.readString(),source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<RiskQuestionsModel?> = arrayOfNulls(size)
    }
}
