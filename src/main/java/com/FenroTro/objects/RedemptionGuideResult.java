/*
 * Makes a RedemptionGuide parcelable by writing its fields in a fixed order: fourteen strings, a
 * typed list of NetBankDetailResult entries, two more strings, one int, then nine strings. The
 * protected constructor, reached through CREATOR, reads the parcel in exactly that order into a
 * fresh RedemptionGuide. The fifteenth slot is the bank list and the eighteenth is an int, so both
 * sides use different Parcel calls at those positions.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RedemptionGuideResult implements Parcelable {

    private RedemptionGuide guide;

    public static final Creator<RedemptionGuideResult> CREATOR = new Creator<RedemptionGuideResult>() {
        @Override
        public RedemptionGuideResult createFromParcel(Parcel in) {
            return new RedemptionGuideResult(in);
        }

        @Override
        public RedemptionGuideResult[] newArray(int size) {
            return new RedemptionGuideResult[size];
        }
    };

    /**
     * Reads must mirror writeToParcel one for one. Because the list and the int sit in the middle,
     * changing the order on either side misreads every later field, not only the moved one.
     */
    protected RedemptionGuideResult(Parcel in) {

        // Filled by readTypedList, which builds each element with NetBankDetailResult.CREATOR, and
        // then stored on the guide as its bank details.
        List<NetBankDetailResult> bankList = new ArrayList<>();

        guide = new RedemptionGuide();
        guide.setFirstValue(in.readString());
        guide.setSecondValue(in.readString());
        guide.setThirdValue(in.readString());
        guide.setFourthValue(in.readString());
        guide.setFifthValue(in.readString());
        guide.setSixthValue(in.readString());
        guide.setSeventhValue(in.readString());
        guide.setEighthValue(in.readString());
        guide.setNinthValue(in.readString());
        guide.setTenthValue(in.readString());
        guide.setEleventhValue(in.readString());
        guide.setTwelfthValue(in.readString());
        guide.setThirteenthValue(in.readString());
        guide.setFourteenthValue(in.readString());
        in.readTypedList(bankList, NetBankDetailResult.CREATOR);
        guide.setNetBankDetails(bankList);
        guide.setSixteenthValue(in.readString());
        guide.setSeventeenthValue(in.readString());
        // Read with readInt because writeToParcel stores this field with writeInt. Reading it as a
        // string would consume the wrong data and misalign everything after it.
        guide.setEighteenthValue(in.readInt());
        guide.setNineteenthValue(in.readString());
        guide.setTwentiethValue(in.readString());
        guide.setTwentyFirstValue(in.readString());
        guide.setTwentySecondValue(in.readString());
        guide.setTwentyThirdValue(in.readString());
        guide.setTwentyFourthValue(in.readString());
        guide.setTwentyFifthValue(in.readString());
        guide.setTwentySixthValue(in.readString());
        guide.setTwentySeventhValue(in.readString());
    }

    /**
     * Holds the caller's guide by reference. writeToParcel dereferences it, so it must be non-null
     * before parcelling.
     */
    public RedemptionGuideResult(RedemptionGuide guide) {
        this.guide = guide;
    }

    public RedemptionGuide getGuide() {
        return guide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(guide.getFirstValue());
        parcel.writeString(guide.getSecondValue());
        parcel.writeString(guide.getThirdValue());
        parcel.writeString(guide.getFourthValue());
        parcel.writeString(guide.getFifthValue());
        parcel.writeString(guide.getSixthValue());
        parcel.writeString(guide.getSeventhValue());
        parcel.writeString(guide.getEighthValue());
        parcel.writeString(guide.getNinthValue());
        parcel.writeString(guide.getTenthValue());
        parcel.writeString(guide.getEleventhValue());
        parcel.writeString(guide.getTwelfthValue());
        parcel.writeString(guide.getThirteenthValue());
        parcel.writeString(guide.getFourteenthValue());
        // writeTypedList stores the element count followed by each element's own writeToParcel
        // output, which readTypedList in the constructor consumes.
        parcel.writeTypedList(guide.getNetBankDetails());
        parcel.writeString(guide.getSixteenthValue());
        parcel.writeString(guide.getSeventeenthValue());
        parcel.writeInt(guide.getEighteenthValue());
        parcel.writeString(guide.getNineteenthValue());
        parcel.writeString(guide.getTwentiethValue());
        parcel.writeString(guide.getTwentyFirstValue());
        parcel.writeString(guide.getTwentySecondValue());
        parcel.writeString(guide.getTwentyThirdValue());
        parcel.writeString(guide.getTwentyFourthValue());
        parcel.writeString(guide.getTwentyFifthValue());
        parcel.writeString(guide.getTwentySixthValue());
        parcel.writeString(guide.getTwentySeventhValue());

    }
}
