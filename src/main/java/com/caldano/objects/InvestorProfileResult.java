package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps one CameraRecord so it can travel inside an Android Parcel, for example in intents or
 * bundles. The parcel holds the record's 178 string fields in order, Field1 through Field178.
 * Nothing is written ahead of them: no count, tag or version. The reader therefore depends
 * entirely on position.
 */
public class InvestorProfileResult implements Parcelable {
    private CameraRecord profile;

    /**
     * Keeps the caller's record by reference. Later changes made through either handle show up in
     * the other, and in anything written to a parcel afterwards.
     */
    public InvestorProfileResult(CameraRecord profile) {
        this.profile = profile;
    }

    /**
     * Rebuilds the record from a parcel produced by writeToParcel. Each readString call consumes
     * the next string, so this sequence must mirror the write sequence one-for-one. For example,
     * dropping the Field2 read would put the stored Field2 value into Field3, Field3's into
     * Field4, and so on up to Field178, with no error raised.
     */
    public InvestorProfileResult(Parcel in) {
        // A new record is created here, so the unparcelled object never shares state with the one
        // that was written. Any CameraRecord field without a matching read below keeps whatever
        // CameraRecord's no-argument constructor gives it.
        profile = new CameraRecord();

        // Null values survive the round trip. Parcel writes a null string as a marker and
        // readString returns null for it, so a field that was null on write is null here, not
        // empty.
        profile.setField1(in.readString());
        profile.setField2(in.readString());
        profile.setField3(in.readString());
        profile.setField4(in.readString());
        profile.setField5(in.readString());
        profile.setField6(in.readString());
        profile.setField7(in.readString());
        profile.setField8(in.readString());
        profile.setField9(in.readString());
        profile.setField10(in.readString());
        profile.setField11(in.readString());
        profile.setField12(in.readString());
        profile.setField13(in.readString());
        profile.setField14(in.readString());
        profile.setField15(in.readString());
        profile.setField16(in.readString());
        profile.setField17(in.readString());
        profile.setField18(in.readString());
        profile.setField19(in.readString());
        profile.setField20(in.readString());
        profile.setField21(in.readString());
        profile.setField22(in.readString());
        profile.setField23(in.readString());
        profile.setField24(in.readString());
        profile.setField25(in.readString());
        profile.setField26(in.readString());
        profile.setField27(in.readString());
        profile.setField28(in.readString());
        profile.setField29(in.readString());
        profile.setField30(in.readString());
        profile.setField31(in.readString());
        profile.setField32(in.readString());
        profile.setField33(in.readString());
        profile.setField34(in.readString());
        profile.setField35(in.readString());
        profile.setField36(in.readString());
        profile.setField37(in.readString());
        profile.setField38(in.readString());
        profile.setField39(in.readString());
        profile.setField40(in.readString());
        profile.setField41(in.readString());
        profile.setField42(in.readString());
        profile.setField43(in.readString());
        profile.setField44(in.readString());
        profile.setField45(in.readString());
        profile.setField46(in.readString());
        profile.setField47(in.readString());
        profile.setField48(in.readString());
        profile.setField49(in.readString());
        profile.setField50(in.readString());
        profile.setField51(in.readString());
        profile.setField52(in.readString());
        profile.setField53(in.readString());
        profile.setField54(in.readString());
        profile.setField55(in.readString());
        profile.setField56(in.readString());
        profile.setField57(in.readString());
        profile.setField58(in.readString());
        profile.setField59(in.readString());
        profile.setField60(in.readString());
        profile.setField61(in.readString());
        profile.setField62(in.readString());
        profile.setField63(in.readString());
        profile.setField64(in.readString());
        profile.setField65(in.readString());
        profile.setField66(in.readString());
        profile.setField67(in.readString());
        profile.setField68(in.readString());
        profile.setField69(in.readString());
        profile.setField70(in.readString());
        profile.setField71(in.readString());
        profile.setField72(in.readString());
        profile.setField73(in.readString());
        profile.setField74(in.readString());
        profile.setField75(in.readString());
        profile.setField76(in.readString());
        profile.setField77(in.readString());
        profile.setField78(in.readString());
        profile.setField79(in.readString());
        profile.setField80(in.readString());
        profile.setField81(in.readString());
        profile.setField82(in.readString());
        profile.setField83(in.readString());
        profile.setField84(in.readString());
        profile.setField85(in.readString());
        profile.setField86(in.readString());
        profile.setField87(in.readString());
        profile.setField88(in.readString());
        profile.setField89(in.readString());
        profile.setField90(in.readString());
        profile.setField91(in.readString());
        profile.setField92(in.readString());
        profile.setField93(in.readString());
        profile.setField94(in.readString());
        profile.setField95(in.readString());
        profile.setField96(in.readString());
        profile.setField97(in.readString());
        profile.setField98(in.readString());
        profile.setField99(in.readString());
        profile.setField100(in.readString());
        profile.setField101(in.readString());
        profile.setField102(in.readString());
        profile.setField103(in.readString());
        profile.setField104(in.readString());
        profile.setField105(in.readString());
        profile.setField106(in.readString());
        profile.setField107(in.readString());
        profile.setField108(in.readString());
        profile.setField109(in.readString());
        profile.setField110(in.readString());
        profile.setField111(in.readString());
        profile.setField112(in.readString());
        profile.setField113(in.readString());
        profile.setField114(in.readString());
        profile.setField115(in.readString());
        profile.setField116(in.readString());
        profile.setField117(in.readString());
        profile.setField118(in.readString());
        profile.setField119(in.readString());
        profile.setField120(in.readString());
        profile.setField121(in.readString());
        profile.setField122(in.readString());
        profile.setField123(in.readString());
        profile.setField124(in.readString());
        profile.setField125(in.readString());
        profile.setField126(in.readString());
        profile.setField127(in.readString());
        profile.setField128(in.readString());
        profile.setField129(in.readString());
        profile.setField130(in.readString());
        profile.setField131(in.readString());
        profile.setField132(in.readString());
        profile.setField133(in.readString());
        profile.setField134(in.readString());
        profile.setField135(in.readString());
        profile.setField136(in.readString());
        profile.setField137(in.readString());
        profile.setField138(in.readString());
        profile.setField139(in.readString());
        profile.setField140(in.readString());
        profile.setField141(in.readString());
        profile.setField142(in.readString());
        profile.setField143(in.readString());
        profile.setField144(in.readString());
        profile.setField145(in.readString());
        profile.setField146(in.readString());
        profile.setField147(in.readString());
        profile.setField148(in.readString());
        profile.setField149(in.readString());
        profile.setField150(in.readString());
        profile.setField151(in.readString());
        profile.setField152(in.readString());
        profile.setField153(in.readString());
        profile.setField154(in.readString());
        profile.setField155(in.readString());
        profile.setField156(in.readString());
        profile.setField157(in.readString());
        profile.setField158(in.readString());
        profile.setField159(in.readString());
        profile.setField160(in.readString());
        profile.setField161(in.readString());
        profile.setField162(in.readString());
        profile.setField163(in.readString());
        profile.setField164(in.readString());
        profile.setField165(in.readString());
        profile.setField166(in.readString());
        profile.setField167(in.readString());
        profile.setField168(in.readString());
        profile.setField169(in.readString());
        profile.setField170(in.readString());
        profile.setField171(in.readString());
        profile.setField172(in.readString());
        profile.setField173(in.readString());
        profile.setField174(in.readString());
        profile.setField175(in.readString());
        profile.setField176(in.readString());
        profile.setField177(in.readString());
        profile.setField178(in.readString());
    }

    /**
     * Android finds this field by reflection. It must stay public, static, final and named
     * CREATOR; renaming it breaks unparcelling at runtime, not at compile time.
     */
    public static final Parcelable.Creator<InvestorProfileResult> CREATOR =
            new Parcelable.Creator<InvestorProfileResult>() {
                @Override
                public InvestorProfileResult createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor so the read order is defined in one
                    // place only.
                    return new InvestorProfileResult(in);
                }

                @Override
                public InvestorProfileResult[] newArray(int size) {
                    // Called when a typed array of these objects is unparcelled. The slots start
                    // out null.
                    return new InvestorProfileResult[size];
                }
            };

    /**
     * Returns the held record itself, not a copy, so callers can change what a later writeToParcel
     * emits.
     */
    public CameraRecord getProfile() {
        return profile;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // This write order is the parcel format. Adding, removing or reordering a field needs the
        // same change at the same position in the Parcel constructor, because nothing in the
        // stream identifies a field. The record is read directly, so profile must be non-null when
        // this runs. The flag is never consulted, so the output is the same for
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeString(profile.getField1());
        dest.writeString(profile.getField2());
        dest.writeString(profile.getField3());
        dest.writeString(profile.getField4());
        dest.writeString(profile.getField5());
        dest.writeString(profile.getField6());
        dest.writeString(profile.getField7());
        dest.writeString(profile.getField8());
        dest.writeString(profile.getField9());
        dest.writeString(profile.getField10());
        dest.writeString(profile.getField11());
        dest.writeString(profile.getField12());
        dest.writeString(profile.getField13());
        dest.writeString(profile.getField14());
        dest.writeString(profile.getField15());
        dest.writeString(profile.getField16());
        dest.writeString(profile.getField17());
        dest.writeString(profile.getField18());
        dest.writeString(profile.getField19());
        dest.writeString(profile.getField20());
        dest.writeString(profile.getField21());
        dest.writeString(profile.getField22());
        dest.writeString(profile.getField23());
        dest.writeString(profile.getField24());
        dest.writeString(profile.getField25());
        dest.writeString(profile.getField26());
        dest.writeString(profile.getField27());
        dest.writeString(profile.getField28());
        dest.writeString(profile.getField29());
        dest.writeString(profile.getField30());
        dest.writeString(profile.getField31());
        dest.writeString(profile.getField32());
        dest.writeString(profile.getField33());
        dest.writeString(profile.getField34());
        dest.writeString(profile.getField35());
        dest.writeString(profile.getField36());
        dest.writeString(profile.getField37());
        dest.writeString(profile.getField38());
        dest.writeString(profile.getField39());
        dest.writeString(profile.getField40());
        dest.writeString(profile.getField41());
        dest.writeString(profile.getField42());
        dest.writeString(profile.getField43());
        dest.writeString(profile.getField44());
        dest.writeString(profile.getField45());
        dest.writeString(profile.getField46());
        dest.writeString(profile.getField47());
        dest.writeString(profile.getField48());
        dest.writeString(profile.getField49());
        dest.writeString(profile.getField50());
        dest.writeString(profile.getField51());
        dest.writeString(profile.getField52());
        dest.writeString(profile.getField53());
        dest.writeString(profile.getField54());
        dest.writeString(profile.getField55());
        dest.writeString(profile.getField56());
        dest.writeString(profile.getField57());
        dest.writeString(profile.getField58());
        dest.writeString(profile.getField59());
        dest.writeString(profile.getField60());
        dest.writeString(profile.getField61());
        dest.writeString(profile.getField62());
        dest.writeString(profile.getField63());
        dest.writeString(profile.getField64());
        dest.writeString(profile.getField65());
        dest.writeString(profile.getField66());
        dest.writeString(profile.getField67());
        dest.writeString(profile.getField68());
        dest.writeString(profile.getField69());
        dest.writeString(profile.getField70());
        dest.writeString(profile.getField71());
        dest.writeString(profile.getField72());
        dest.writeString(profile.getField73());
        dest.writeString(profile.getField74());
        dest.writeString(profile.getField75());
        dest.writeString(profile.getField76());
        dest.writeString(profile.getField77());
        dest.writeString(profile.getField78());
        dest.writeString(profile.getField79());
        dest.writeString(profile.getField80());
        dest.writeString(profile.getField81());
        dest.writeString(profile.getField82());
        dest.writeString(profile.getField83());
        dest.writeString(profile.getField84());
        dest.writeString(profile.getField85());
        dest.writeString(profile.getField86());
        dest.writeString(profile.getField87());
        dest.writeString(profile.getField88());
        dest.writeString(profile.getField89());
        dest.writeString(profile.getField90());
        dest.writeString(profile.getField91());
        dest.writeString(profile.getField92());
        dest.writeString(profile.getField93());
        dest.writeString(profile.getField94());
        dest.writeString(profile.getField95());
        dest.writeString(profile.getField96());
        dest.writeString(profile.getField97());
        dest.writeString(profile.getField98());
        dest.writeString(profile.getField99());
        dest.writeString(profile.getField100());
        dest.writeString(profile.getField101());
        dest.writeString(profile.getField102());
        dest.writeString(profile.getField103());
        dest.writeString(profile.getField104());
        dest.writeString(profile.getField105());
        dest.writeString(profile.getField106());
        dest.writeString(profile.getField107());
        dest.writeString(profile.getField108());
        dest.writeString(profile.getField109());
        dest.writeString(profile.getField110());
        dest.writeString(profile.getField111());
        dest.writeString(profile.getField112());
        dest.writeString(profile.getField113());
        dest.writeString(profile.getField114());
        dest.writeString(profile.getField115());
        dest.writeString(profile.getField116());
        dest.writeString(profile.getField117());
        dest.writeString(profile.getField118());
        dest.writeString(profile.getField119());
        dest.writeString(profile.getField120());
        dest.writeString(profile.getField121());
        dest.writeString(profile.getField122());
        dest.writeString(profile.getField123());
        dest.writeString(profile.getField124());
        dest.writeString(profile.getField125());
        dest.writeString(profile.getField126());
        dest.writeString(profile.getField127());
        dest.writeString(profile.getField128());
        dest.writeString(profile.getField129());
        dest.writeString(profile.getField130());
        dest.writeString(profile.getField131());
        dest.writeString(profile.getField132());
        dest.writeString(profile.getField133());
        dest.writeString(profile.getField134());
        dest.writeString(profile.getField135());
        dest.writeString(profile.getField136());
        dest.writeString(profile.getField137());
        dest.writeString(profile.getField138());
        dest.writeString(profile.getField139());
        dest.writeString(profile.getField140());
        dest.writeString(profile.getField141());
        dest.writeString(profile.getField142());
        dest.writeString(profile.getField143());
        dest.writeString(profile.getField144());
        dest.writeString(profile.getField145());
        dest.writeString(profile.getField146());
        dest.writeString(profile.getField147());
        dest.writeString(profile.getField148());
        dest.writeString(profile.getField149());
        dest.writeString(profile.getField150());
        dest.writeString(profile.getField151());
        dest.writeString(profile.getField152());
        dest.writeString(profile.getField153());
        dest.writeString(profile.getField154());
        dest.writeString(profile.getField155());
        dest.writeString(profile.getField156());
        dest.writeString(profile.getField157());
        dest.writeString(profile.getField158());
        dest.writeString(profile.getField159());
        dest.writeString(profile.getField160());
        dest.writeString(profile.getField161());
        dest.writeString(profile.getField162());
        dest.writeString(profile.getField163());
        dest.writeString(profile.getField164());
        dest.writeString(profile.getField165());
        dest.writeString(profile.getField166());
        dest.writeString(profile.getField167());
        dest.writeString(profile.getField168());
        dest.writeString(profile.getField169());
        dest.writeString(profile.getField170());
        dest.writeString(profile.getField171());
        dest.writeString(profile.getField172());
        dest.writeString(profile.getField173());
        dest.writeString(profile.getField174());
        dest.writeString(profile.getField175());
        dest.writeString(profile.getField176());
        dest.writeString(profile.getField177());
        dest.writeString(profile.getField178());
    }
}
