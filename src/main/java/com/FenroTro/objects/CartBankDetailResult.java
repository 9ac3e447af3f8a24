/*
 * Carries a CartBankDetail across a Parcel as a typed list of MutualFundResult followed by
 * fourteen strings. writeToParcel writes the list first and then the first to fourteenth values.
 * The Parcel constructor, called by CREATOR, reads in the same order, rebuilding each list element
 * through MutualFundResult.CREATOR, and stores them in a new list on a new CartBankDetail.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CartBankDetailResult implements Parcelable {

    private CartBankDetail cartBankDetail;

    public CartBankDetailResult(CartBankDetail cartBankDetail) {
        this.cartBankDetail = cartBankDetail;
    }

    public CartBankDetailResult(Parcel in) {
        // A fresh empty list receives the rebuilt elements, so the new CartBankDetail gets its own
        // list.
        List<MutualFundResult> mfResults = new ArrayList<>();
        cartBankDetail = new CartBankDetail();
        // The list comes first in the parcel, so it must be read before any string; with the order
        // swapped, setFirstValue would receive data written for the list.
        in.readTypedList(mfResults,MutualFundResult.CREATOR);
        cartBankDetail.setMutualFundResults(mfResults);
        cartBankDetail.setFirstValue(in.readString());
        cartBankDetail.setSecondValue(in.readString());
        cartBankDetail.setThirdValue(in.readString());
        cartBankDetail.setFourthValue(in.readString());
        cartBankDetail.setFifthValue(in.readString());
        cartBankDetail.setSixthValue(in.readString());
        cartBankDetail.setSeventhValue(in.readString());
        cartBankDetail.setEighthValue(in.readString());
        cartBankDetail.setNinthValue(in.readString());
        cartBankDetail.setTenthValue(in.readString());
        cartBankDetail.setEleventhValue(in.readString());
        cartBankDetail.setTwelfthValue(in.readString());
        cartBankDetail.setThirteenthValue(in.readString());
        cartBankDetail.setFourteenthValue(in.readString());

    }

    /**
     * Returns the held instance, not a copy.
     */
    public CartBankDetail getCartBankDetail() {
        return cartBankDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; writeTypedList writes each fund result through that element's
     * own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(cartBankDetail.getMutualFundResults());
        parcel.writeString(cartBankDetail.getFirstValue());
        parcel.writeString(cartBankDetail.getSecondValue());
        parcel.writeString(cartBankDetail.getThirdValue());
        parcel.writeString(cartBankDetail.getFourthValue());
        parcel.writeString(cartBankDetail.getFifthValue());
        parcel.writeString(cartBankDetail.getSixthValue());
        parcel.writeString(cartBankDetail.getSeventhValue());
        parcel.writeString(cartBankDetail.getEighthValue());
        parcel.writeString(cartBankDetail.getNinthValue());
        parcel.writeString(cartBankDetail.getTenthValue());
        parcel.writeString(cartBankDetail.getEleventhValue());
        parcel.writeString(cartBankDetail.getTwelfthValue());
        parcel.writeString(cartBankDetail.getThirteenthValue());
        parcel.writeString(cartBankDetail.getFourteenthValue());
    }

    public static final Creator<CartBankDetailResult> CREATOR = new Creator<CartBankDetailResult>() {
        @Override
        public CartBankDetailResult createFromParcel(Parcel in) {
            return new CartBankDetailResult(in);
        }

        @Override
        public CartBankDetailResult[] newArray(int size) {
            return new CartBankDetailResult[size];
        }
    };


}
