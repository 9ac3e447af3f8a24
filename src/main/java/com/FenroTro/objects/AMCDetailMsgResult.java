/*
 * Carries an AmcDetailMsg across a Parcel as twelve strings, first to twelfth. writeToParcel
 * writes them in that order, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order into a fresh AmcDetailMsg. Position alone decides which setter gets each
 * value, so the two lists must change together.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AMCDetailMsgResult implements Parcelable {

    private AmcDetailMsg amcDetailMsg;

    public AMCDetailMsgResult(AmcDetailMsg amcDetailMsg) {
        this.amcDetailMsg = amcDetailMsg;
    }

    /**
     * Protected, so code outside the package rebuilds through CREATOR. Reading fewer than twelve
     * strings would leave the rest for whatever follows in the same parcel, such as the next
     * element of an array.
     */
    protected AMCDetailMsgResult(Parcel in) {
        amcDetailMsg = new AmcDetailMsg();
        amcDetailMsg.setFirstValue(in.readString());
        amcDetailMsg.setSecondValue(in.readString());
        amcDetailMsg.setThirdValue(in.readString());
        amcDetailMsg.setFourthValue(in.readString());
        amcDetailMsg.setFifthValue(in.readString());
        amcDetailMsg.setSixthValue(in.readString());
        amcDetailMsg.setSeventhValue(in.readString());
        amcDetailMsg.setEighthValue(in.readString());
        amcDetailMsg.setNinthValue(in.readString());
        amcDetailMsg.setTenthValue(in.readString());
        amcDetailMsg.setEleventhValue(in.readString());
        amcDetailMsg.setTwelfthValue(in.readString());

    }

    /**
     * Returns the held instance itself, so a caller's changes show in later writes of this
     * wrapper.
     */
    public AmcDetailMsg getAmcDetailMsg() {
        return amcDetailMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; a null value is written as a null string and reads back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(amcDetailMsg.getFirstValue());
        parcel.writeString(amcDetailMsg.getSecondValue());
        parcel.writeString(amcDetailMsg.getThirdValue());
        parcel.writeString(amcDetailMsg.getFourthValue());
        parcel.writeString(amcDetailMsg.getFifthValue());
        parcel.writeString(amcDetailMsg.getSixthValue());
        parcel.writeString(amcDetailMsg.getSeventhValue());
        parcel.writeString(amcDetailMsg.getEighthValue());
        parcel.writeString(amcDetailMsg.getNinthValue());
        parcel.writeString(amcDetailMsg.getTenthValue());
        parcel.writeString(amcDetailMsg.getEleventhValue());
        parcel.writeString(amcDetailMsg.getTwelfthValue());
    }

    public static final Creator<AMCDetailMsgResult> CREATOR = new Creator<AMCDetailMsgResult>() {
        @Override
        public AMCDetailMsgResult createFromParcel(Parcel in) {
            return new AMCDetailMsgResult(in);
        }

        @Override
        public AMCDetailMsgResult[] newArray(int size) {
            return new AMCDetailMsgResult[size];
        }
    };


}
