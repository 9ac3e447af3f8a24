/*
 * Lets an SIPEnquiry travel in a Parcel by writing its twenty-six string values, first to
 * twenty-sixth, and rebuilding a new SIPEnquiry from the same sequence. CREATOR routes
 * unparcelling to the parcel constructor. The second constructor wraps an existing enquiry for
 * sending, and getEnquiry returns whichever instance the object holds.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SIPEnquiryResult implements Parcelable {

    /**
     * Either built fresh from a parcel or supplied by the caller. writeToParcel calls its getters,
     * so it must not be null at that point.
     */
    private SIPEnquiry enquiry;

    /**
     * Android looks up this static field by name to recreate the object. newArray gives an array
     * of nulls of the requested length.
     */
    public static final Parcelable.Creator<SIPEnquiryResult> CREATOR = new Parcelable.Creator<SIPEnquiryResult>() {
        @Override
        public SIPEnquiryResult createFromParcel(Parcel in) {
            return new SIPEnquiryResult(in);
        }
        @Override
        public SIPEnquiryResult[] newArray(int size) {
            return new SIPEnquiryResult[size];
        }
    };

    /**
     * Public, so callers can also build from a parcel directly. The parcel must then be positioned
     * at the first of the twenty-six strings written by writeToParcel, since each readString
     * advances past one value.
     */
    public SIPEnquiryResult(Parcel in) {
        enquiry = new SIPEnquiry();
        enquiry.setFirstValue(in.readString());
        enquiry.setSecondValue(in.readString());
        enquiry.setThirdValue(in.readString());
        enquiry.setFourthValue(in.readString());
        enquiry.setFifthValue(in.readString());
        enquiry.setSixthValue(in.readString());
        enquiry.setSeventhValue(in.readString());
        enquiry.setEighthValue(in.readString());
        enquiry.setNinthValue(in.readString());
        enquiry.setTenthValue(in.readString());
        enquiry.setEleventhValue(in.readString());
        enquiry.setTwelfthValue(in.readString());
        enquiry.setThirteenthValue(in.readString());
        enquiry.setFourteenthValue(in.readString());
        enquiry.setFifteenthValue(in.readString());
        enquiry.setSixteenthValue(in.readString());
        enquiry.setSeventeenthValue(in.readString());
        enquiry.setEighteenthValue(in.readString());
        enquiry.setNineteenthValue(in.readString());
        enquiry.setTwentiethValue(in.readString());
        enquiry.setTwentyFirstValue(in.readString());
        enquiry.setTwentySecondValue(in.readString());
        enquiry.setTwentyThirdValue(in.readString());
        enquiry.setTwentyFourthValue(in.readString());
        enquiry.setTwentyFifthValue(in.readString());
        enquiry.setTwentySixthValue(in.readString());
    }

    /**
     * The parameter is stored as is, so the result shares state with the caller's enquiry.
     */
    public SIPEnquiryResult(SIPEnquiry summary){
        this.enquiry = summary;
    }

    public SIPEnquiry getEnquiry() {
        return enquiry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout. Adding a field means appending a write here and a
     * matching read at the same position in the parcel constructor. Null values come back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(enquiry.getFirstValue());
        parcel.writeString(enquiry.getSecondValue());
        parcel.writeString(enquiry.getThirdValue());
        parcel.writeString(enquiry.getFourthValue());
        parcel.writeString(enquiry.getFifthValue());
        parcel.writeString(enquiry.getSixthValue());
        parcel.writeString(enquiry.getSeventhValue());
        parcel.writeString(enquiry.getEighthValue());
        parcel.writeString(enquiry.getNinthValue());
        parcel.writeString(enquiry.getTenthValue());
        parcel.writeString(enquiry.getEleventhValue());
        parcel.writeString(enquiry.getTwelfthValue());
        parcel.writeString(enquiry.getThirteenthValue());
        parcel.writeString(enquiry.getFourteenthValue());
        parcel.writeString(enquiry.getFifteenthValue());
        parcel.writeString(enquiry.getSixteenthValue());
        parcel.writeString(enquiry.getSeventeenthValue());
        parcel.writeString(enquiry.getEighteenthValue());
        parcel.writeString(enquiry.getNineteenthValue());
        parcel.writeString(enquiry.getTwentiethValue());
        parcel.writeString(enquiry.getTwentyFirstValue());
        parcel.writeString(enquiry.getTwentySecondValue());
        parcel.writeString(enquiry.getTwentyThirdValue());
        parcel.writeString(enquiry.getTwentyFourthValue());
        parcel.writeString(enquiry.getTwentyFifthValue());
        parcel.writeString(enquiry.getTwentySixthValue());
    }
}
