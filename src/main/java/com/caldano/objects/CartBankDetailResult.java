/*
 * Sends one FundDetails through a Parcel. It writes the list of MutualFundResult entries first as
 * a typed list, then fourteen strings from folio number to remarks. The Parcel constructor reads
 * the list first and then the strings in the same order, so the list must stay first on both
 * sides. MutualFundResult writes and rebuilds each list element itself, through its own
 * writeToParcel and CREATOR.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CartBankDetailResult implements Parcelable {
     /**
      * Either the caller's FundDetails or one rebuilt from a parcel.
      */
     private FundDetails cartBankDetail;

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

    public CartBankDetailResult(Parcel in) {

        // readTypedList fills a fresh list, which is then handed to the new FundDetails, so the
        // rebuilt object never shares a list with the one that was written.
        ArrayList<MutualFundResult> fundList = new ArrayList<MutualFundResult>();
        cartBankDetail = new FundDetails();

        // readTypedList reads the element count written by writeTypedList and then builds that
        // many elements with MutualFundResult.CREATOR. For a list of three funds it consumes a
        // count of 3 and three element records before reaching the folio number string.
        in.readTypedList(fundList, MutualFundResult.CREATOR);
        cartBankDetail.setFundList(fundList);
        cartBankDetail.setFolioNumber(in.readString());
        cartBankDetail.setAccountNumber(in.readString());
        cartBankDetail.setBankName(in.readString());
        cartBankDetail.setBranchName(in.readString());
        cartBankDetail.setIfscCode(in.readString());
        cartBankDetail.setMicrCode(in.readString());
        cartBankDetail.setAccountType(in.readString());
        cartBankDetail.setHolderName(in.readString());
        cartBankDetail.setNomineeName(in.readString());
        cartBankDetail.setNomineeRelation(in.readString());
        cartBankDetail.setFundHouse(in.readString());
        cartBankDetail.setMode(in.readString());
        cartBankDetail.setStatus(in.readString());
        cartBankDetail.setRemarks(in.readString());
    }

    /**
     * Keeps the caller's FundDetails by reference.
     */
    public CartBankDetailResult(FundDetails cartBankDetail) {
            this.cartBankDetail = cartBankDetail;
        }

    public FundDetails getCartBankDetail() {
        return cartBankDetail;
    }

    @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the count followed by each element, which is exactly what
            // readTypedList expects at the start of the constructor.
            dest.writeTypedList(cartBankDetail.getFundList());
            dest.writeString(cartBankDetail.getFolioNumber());
            dest.writeString(cartBankDetail.getAccountNumber());
            dest.writeString(cartBankDetail.getBankName());
            dest.writeString(cartBankDetail.getBranchName());
            dest.writeString(cartBankDetail.getIfscCode());
            dest.writeString(cartBankDetail.getMicrCode());
            dest.writeString(cartBankDetail.getAccountType());
            dest.writeString(cartBankDetail.getHolderName());
            dest.writeString(cartBankDetail.getNomineeName());
            dest.writeString(cartBankDetail.getNomineeRelation());
            dest.writeString(cartBankDetail.getFundHouse());
            dest.writeString(cartBankDetail.getMode());
            dest.writeString(cartBankDetail.getStatus());
            dest.writeString(cartBankDetail.getRemarks());
        }

}
