/*
 * Passes one NewFolioAmc through an Android Parcel as 16 strings. writeToParcel emits getField1 to
 * getField16 in order, and the private Parcel constructor, reachable only through CREATOR, reads
 * them back into setField1 to setField16 on a newly created NewFolioAmc. Values are matched purely
 * by position.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NewFolioAmcResult implements Parcelable {
    private NewFolioAmc mNewFolioAmc;

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field. The reference is kept without a copy.
     */
    public NewFolioAmcResult(NewFolioAmc mNewFolioAmc){
        this.mNewFolioAmc=mNewFolioAmc;
    }

    public NewFolioAmc getNewFolioAmc(){
        return mNewFolioAmc;
    }

    /**
     * Private, so instances can be rebuilt from a parcel only through CREATOR in this class. It
     * reads 16 strings in the exact order writeToParcel writes them.
     */
    private NewFolioAmcResult(Parcel in) {
        mNewFolioAmc = new NewFolioAmc();
        mNewFolioAmc.setField1((in.readString()));
        mNewFolioAmc.setField2((in.readString()));
        mNewFolioAmc.setField3((in.readString()));
        mNewFolioAmc.setField4((in.readString()));
        mNewFolioAmc.setField5((in.readString()));
        mNewFolioAmc.setField6((in.readString()));
        mNewFolioAmc.setField7((in.readString()));
        mNewFolioAmc.setField8((in.readString()));
        mNewFolioAmc.setField9((in.readString()));
        mNewFolioAmc.setField10((in.readString()));
        mNewFolioAmc.setField11((in.readString()));
        mNewFolioAmc.setField12((in.readString()));
        mNewFolioAmc.setField13((in.readString()));
        mNewFolioAmc.setField14((in.readString()));
        mNewFolioAmc.setField15((in.readString()));
        mNewFolioAmc.setField16((in.readString()));
    }

    public static final Creator<NewFolioAmcResult> CREATOR = new Creator<NewFolioAmcResult>() {
        @Override
        public NewFolioAmcResult createFromParcel(Parcel in) {
            return new NewFolioAmcResult(in);
        }

        @Override
        public NewFolioAmcResult[] newArray(int size) {
            return new NewFolioAmcResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused. The 16 writes pair one for one with the reads in the Parcel
     * constructor, and a null mNewFolioAmc throws at the first getter, before anything is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString((mNewFolioAmc.getField1()));
        parcel.writeString((mNewFolioAmc.getField2()));
        parcel.writeString((mNewFolioAmc.getField3()));
        parcel.writeString((mNewFolioAmc.getField4()));
        parcel.writeString((mNewFolioAmc.getField5()));
        parcel.writeString((mNewFolioAmc.getField6()));
        parcel.writeString((mNewFolioAmc.getField7()));
        parcel.writeString((mNewFolioAmc.getField8()));
        parcel.writeString((mNewFolioAmc.getField9()));
        parcel.writeString((mNewFolioAmc.getField10()));
        parcel.writeString((mNewFolioAmc.getField11()));
        parcel.writeString((mNewFolioAmc.getField12()));
        parcel.writeString((mNewFolioAmc.getField13()));
        parcel.writeString((mNewFolioAmc.getField14()));
        parcel.writeString((mNewFolioAmc.getField15()));
        parcel.writeString((mNewFolioAmc.getField16()));
    }
}
