/*
 * Carries an AvlSchemeDetail across a Parcel as nine strings. writeToParcel emits the first to
 * ninth values in order, and CREATOR calls the private Parcel constructor, which reads them back
 * in the same order into a fresh AvlSchemeDetail.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AVLSchemeDetailResult implements Parcelable {
    private AvlSchemeDetail avlSchemeDetail;

    public AVLSchemeDetailResult(AvlSchemeDetail avlSchemeDetail) {
        this.avlSchemeDetail = avlSchemeDetail;
    }

    /**
     * Private, so CREATOR is the only way to rebuild from a parcel. If a write were added between
     * the fourth and fifth, setFifthValue would get that new value and setNinthValue the old
     * eighth.
     */
    private AVLSchemeDetailResult(Parcel in) {
        avlSchemeDetail = new AvlSchemeDetail();
        avlSchemeDetail.setFirstValue(in.readString());
        avlSchemeDetail.setSecondValue(in.readString());
        avlSchemeDetail.setThirdValue(in.readString());
        avlSchemeDetail.setFourthValue(in.readString());
        avlSchemeDetail.setFifthValue(in.readString());
        avlSchemeDetail.setSixthValue(in.readString());
        avlSchemeDetail.setSeventhValue(in.readString());
        avlSchemeDetail.setEighthValue(in.readString());
        avlSchemeDetail.setNinthValue(in.readString());


    }

    /**
     * The held instance itself; callers share it with this wrapper.
     */
    public AvlSchemeDetail getAvlSchemeDetail() {
        return avlSchemeDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; a null value is written and later read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(avlSchemeDetail.getFirstValue());
        parcel.writeString(avlSchemeDetail.getSecondValue());
        parcel.writeString(avlSchemeDetail.getThirdValue());
        parcel.writeString(avlSchemeDetail.getFourthValue());
        parcel.writeString(avlSchemeDetail.getFifthValue());
        parcel.writeString(avlSchemeDetail.getSixthValue());
        parcel.writeString(avlSchemeDetail.getSeventhValue());
        parcel.writeString(avlSchemeDetail.getEighthValue());
        parcel.writeString(avlSchemeDetail.getNinthValue());
    }

    public static final Creator<AVLSchemeDetailResult> CREATOR = new Creator<AVLSchemeDetailResult>() {
        @Override
        public AVLSchemeDetailResult createFromParcel(Parcel in) {
            return new AVLSchemeDetailResult(in);
        }

        @Override
        public AVLSchemeDetailResult[] newArray(int size) {
            return new AVLSchemeDetailResult[size];
        }
    };

}
