/*
 * Copies a CameraRecord into an Android Parcel one string at a time and rebuilds a new
 * CameraRecord from such a parcel, so the record can be passed wherever a Parcelable is accepted.
 * writeToParcel emits the values, and the Parcel constructor consumes them as a matching sequence.
 * CREATOR is the hook through which the Android framework runs that constructor when it
 * unmarshals. Both directions work on the single profile field, which getProfile also hands out.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps one CameraRecord so it can travel inside an Android Parcel, for example in intents or
 * bundles. The parcel holds the record's 178 string fields in order, value1 through value178.
 * Nothing is written ahead of them: no count, tag or version. The reader therefore depends
 * entirely on position.
 */
public class InvestorProfileResult implements Parcelable {
    /**
     * Holds either the record given to the public constructor or the one built from a parcel;
     * nothing in this class reassigns it after construction.
     */
    private CameraRecord profile;

    /**
     * Keeps the caller's reference rather than a copy, so the caller and this wrapper share one
     * CameraRecord object. A null argument is accepted here, but writeToParcel then throws a
     * NullPointerException at its first getter call.
     */
    public InvestorProfileResult(CameraRecord profile) {
        this.profile = profile;
    }

    /**
     * Rebuilds the record from a parcel produced by writeToParcel. Each readString call consumes
     * the next string, so this sequence must mirror the write sequence one-for-one. For example,
     * dropping the value2 read would put the stored value2 into value3, value3's into
     * value4, and so on up to value178, with no error raised.
     */
    public InvestorProfileResult(Parcel in) {
        // Starts from a no-argument CameraRecord and then passes each parcel string to the
        // matching setter, so the result is a new object rather than the instance that was
        // written.
        profile = new CameraRecord();

        // readString reads at the parcel's current data position and moves past that string; that
        // is how this first call gets value1 and each later call gets the next value. The
        // framework hands this constructor a parcel already positioned at this object's data, so
        // nothing here seeks. A value that writeToParcel wrote as null comes back as null.
        profile.setValue1(in.readString());
        profile.setValue2(in.readString());
        profile.setValue3(in.readString());
        profile.setValue4(in.readString());
        profile.setValue5(in.readString());
        profile.setValue6(in.readString());
        profile.setValue7(in.readString());
        profile.setValue8(in.readString());
        profile.setValue9(in.readString());
        profile.setValue10(in.readString());
        profile.setValue11(in.readString());
        profile.setValue12(in.readString());
        profile.setValue13(in.readString());
        profile.setValue14(in.readString());
        profile.setValue15(in.readString());
        profile.setValue16(in.readString());
        profile.setValue17(in.readString());
        profile.setValue18(in.readString());
        profile.setValue19(in.readString());
        profile.setValue20(in.readString());
        profile.setValue21(in.readString());
        profile.setValue22(in.readString());
        profile.setValue23(in.readString());
        profile.setValue24(in.readString());
        profile.setValue25(in.readString());
        profile.setValue26(in.readString());
        profile.setValue27(in.readString());
        profile.setValue28(in.readString());
        profile.setValue29(in.readString());
        profile.setValue30(in.readString());
        profile.setValue31(in.readString());
        profile.setValue32(in.readString());
        profile.setValue33(in.readString());
        profile.setValue34(in.readString());
        profile.setValue35(in.readString());
        profile.setValue36(in.readString());
        profile.setValue37(in.readString());
        profile.setValue38(in.readString());
        profile.setValue39(in.readString());
        profile.setValue40(in.readString());
        profile.setValue41(in.readString());
        profile.setValue42(in.readString());
        profile.setValue43(in.readString());
        profile.setValue44(in.readString());
        profile.setValue45(in.readString());
        profile.setValue46(in.readString());
        profile.setValue47(in.readString());
        profile.setValue48(in.readString());
        profile.setValue49(in.readString());
        profile.setValue50(in.readString());
        profile.setValue51(in.readString());
        profile.setValue52(in.readString());
        profile.setValue53(in.readString());
        profile.setValue54(in.readString());
        profile.setValue55(in.readString());
        profile.setValue56(in.readString());
        profile.setValue57(in.readString());
        profile.setValue58(in.readString());
        profile.setValue59(in.readString());
        profile.setValue60(in.readString());
        profile.setValue61(in.readString());
        profile.setValue62(in.readString());
        profile.setValue63(in.readString());
        profile.setValue64(in.readString());
        profile.setValue65(in.readString());
        profile.setValue66(in.readString());
        profile.setValue67(in.readString());
        profile.setValue68(in.readString());
        profile.setValue69(in.readString());
        profile.setValue70(in.readString());
        profile.setValue71(in.readString());
        profile.setValue72(in.readString());
        profile.setValue73(in.readString());
        profile.setValue74(in.readString());
        profile.setValue75(in.readString());
        profile.setValue76(in.readString());
        profile.setValue77(in.readString());
        profile.setValue78(in.readString());
        profile.setValue79(in.readString());
        profile.setValue80(in.readString());
        profile.setValue81(in.readString());
        profile.setValue82(in.readString());
        profile.setValue83(in.readString());
        profile.setValue84(in.readString());
        profile.setValue85(in.readString());
        profile.setValue86(in.readString());
        profile.setValue87(in.readString());
        profile.setValue88(in.readString());
        // Every value is read as a String and handed to its setter as is; this class does no
        // trimming, parsing or validation of any of the 178 values.
        profile.setValue89(in.readString());
        profile.setValue90(in.readString());
        profile.setValue91(in.readString());
        profile.setValue92(in.readString());
        profile.setValue93(in.readString());
        profile.setValue94(in.readString());
        profile.setValue95(in.readString());
        profile.setValue96(in.readString());
        profile.setValue97(in.readString());
        profile.setValue98(in.readString());
        profile.setValue99(in.readString());
        profile.setValue100(in.readString());
        profile.setValue101(in.readString());
        profile.setValue102(in.readString());
        profile.setValue103(in.readString());
        profile.setValue104(in.readString());
        profile.setValue105(in.readString());
        profile.setValue106(in.readString());
        profile.setValue107(in.readString());
        profile.setValue108(in.readString());
        profile.setValue109(in.readString());
        profile.setValue110(in.readString());
        profile.setValue111(in.readString());
        profile.setValue112(in.readString());
        profile.setValue113(in.readString());
        profile.setValue114(in.readString());
        profile.setValue115(in.readString());
        profile.setValue116(in.readString());
        profile.setValue117(in.readString());
        profile.setValue118(in.readString());
        profile.setValue119(in.readString());
        profile.setValue120(in.readString());
        profile.setValue121(in.readString());
        profile.setValue122(in.readString());
        profile.setValue123(in.readString());
        profile.setValue124(in.readString());
        profile.setValue125(in.readString());
        profile.setValue126(in.readString());
        profile.setValue127(in.readString());
        profile.setValue128(in.readString());
        profile.setValue129(in.readString());
        profile.setValue130(in.readString());
        profile.setValue131(in.readString());
        // No length or terminator follows the last value, so the parcel cannot tell this reader
        // where the record ends. If this constructor read only 177 strings, value178's string
        // would stay unread, and whatever the caller reads next from the same parcel would receive
        // that string instead of its own data.
        profile.setValue132(in.readString());
        profile.setValue133(in.readString());
        profile.setValue134(in.readString());
        profile.setValue135(in.readString());
        profile.setValue136(in.readString());
        profile.setValue137(in.readString());
        profile.setValue138(in.readString());
        profile.setValue139(in.readString());
        profile.setValue140(in.readString());
        profile.setValue141(in.readString());
        profile.setValue142(in.readString());
        profile.setValue143(in.readString());
        profile.setValue144(in.readString());
        profile.setValue145(in.readString());
        profile.setValue146(in.readString());
        profile.setValue147(in.readString());
        profile.setValue148(in.readString());
        profile.setValue149(in.readString());
        profile.setValue150(in.readString());
        profile.setValue151(in.readString());
        profile.setValue152(in.readString());
        profile.setValue153(in.readString());
        profile.setValue154(in.readString());
        profile.setValue155(in.readString());
        profile.setValue156(in.readString());
        profile.setValue157(in.readString());
        profile.setValue158(in.readString());
        profile.setValue159(in.readString());
        profile.setValue160(in.readString());
        profile.setValue161(in.readString());
        profile.setValue162(in.readString());
        profile.setValue163(in.readString());
        profile.setValue164(in.readString());
        profile.setValue165(in.readString());
        profile.setValue166(in.readString());
        profile.setValue167(in.readString());
        profile.setValue168(in.readString());
        profile.setValue169(in.readString());
        profile.setValue170(in.readString());
        profile.setValue171(in.readString());
        profile.setValue172(in.readString());
        profile.setValue173(in.readString());
        profile.setValue174(in.readString());
        profile.setValue175(in.readString());
        profile.setValue176(in.readString());
        profile.setValue177(in.readString());
        // value178 is the last read and pairs with the last write in writeToParcel. A new field
        // needs its read here and its write there at the same index, for example both appended
        // right after value178.
        profile.setValue178(in.readString());
    }

    /**
     * Android looks this field up by its exact name, CREATOR, and it must be public and static.
     * Renaming or removing it still compiles, but unparcelling this class then fails at runtime.
     */
    public static final Parcelable.Creator<InvestorProfileResult> CREATOR =
            new Parcelable.Creator<InvestorProfileResult>() {
                @Override
                public InvestorProfileResult createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor, so all field reads stay in that one
                    // constructor.
                    return new InvestorProfileResult(in);
                }

                @Override
                public InvestorProfileResult[] newArray(int size) {
                    // Only allocates the array, with every slot starting as null, for callers that
                    // unparcel arrays of this type; a size of 0 yields an empty array.
                    return new InvestorProfileResult[size];
                }
            };

    /**
     * Returns the held reference itself, not a copy, so the caller and this wrapper share the one
     * CameraRecord object.
     */
    public CameraRecord getProfile() {
        return profile;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no special objects such as file
        // descriptors, which fits because writeToParcel writes only strings.
        return 0;
    }

    /**
     * The flag argument is never consulted, so the same strings are written whether or not the
     * write is for a return value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // profile must be non-null here, since each getter is called on it without a check. With
        // null, this first line throws before any string is written.
        dest.writeString(profile.getValue1());
        dest.writeString(profile.getValue2());
        dest.writeString(profile.getValue3());
        dest.writeString(profile.getValue4());
        dest.writeString(profile.getValue5());
        dest.writeString(profile.getValue6());
        dest.writeString(profile.getValue7());
        dest.writeString(profile.getValue8());
        dest.writeString(profile.getValue9());
        dest.writeString(profile.getValue10());
        dest.writeString(profile.getValue11());
        dest.writeString(profile.getValue12());
        dest.writeString(profile.getValue13());
        dest.writeString(profile.getValue14());
        dest.writeString(profile.getValue15());
        dest.writeString(profile.getValue16());
        dest.writeString(profile.getValue17());
        dest.writeString(profile.getValue18());
        dest.writeString(profile.getValue19());
        dest.writeString(profile.getValue20());
        dest.writeString(profile.getValue21());
        dest.writeString(profile.getValue22());
        dest.writeString(profile.getValue23());
        dest.writeString(profile.getValue24());
        dest.writeString(profile.getValue25());
        dest.writeString(profile.getValue26());
        dest.writeString(profile.getValue27());
        dest.writeString(profile.getValue28());
        dest.writeString(profile.getValue29());
        dest.writeString(profile.getValue30());
        dest.writeString(profile.getValue31());
        dest.writeString(profile.getValue32());
        dest.writeString(profile.getValue33());
        dest.writeString(profile.getValue34());
        dest.writeString(profile.getValue35());
        dest.writeString(profile.getValue36());
        dest.writeString(profile.getValue37());
        dest.writeString(profile.getValue38());
        dest.writeString(profile.getValue39());
        dest.writeString(profile.getValue40());
        dest.writeString(profile.getValue41());
        dest.writeString(profile.getValue42());
        dest.writeString(profile.getValue43());
        dest.writeString(profile.getValue44());
        dest.writeString(profile.getValue45());
        dest.writeString(profile.getValue46());
        dest.writeString(profile.getValue47());
        dest.writeString(profile.getValue48());
        dest.writeString(profile.getValue49());
        dest.writeString(profile.getValue50());
        dest.writeString(profile.getValue51());
        dest.writeString(profile.getValue52());
        dest.writeString(profile.getValue53());
        dest.writeString(profile.getValue54());
        dest.writeString(profile.getValue55());
        dest.writeString(profile.getValue56());
        dest.writeString(profile.getValue57());
        dest.writeString(profile.getValue58());
        dest.writeString(profile.getValue59());
        dest.writeString(profile.getValue60());
        dest.writeString(profile.getValue61());
        dest.writeString(profile.getValue62());
        dest.writeString(profile.getValue63());
        dest.writeString(profile.getValue64());
        dest.writeString(profile.getValue65());
        dest.writeString(profile.getValue66());
        dest.writeString(profile.getValue67());
        dest.writeString(profile.getValue68());
        dest.writeString(profile.getValue69());
        dest.writeString(profile.getValue70());
        dest.writeString(profile.getValue71());
        dest.writeString(profile.getValue72());
        dest.writeString(profile.getValue73());
        dest.writeString(profile.getValue74());
        dest.writeString(profile.getValue75());
        dest.writeString(profile.getValue76());
        dest.writeString(profile.getValue77());
        dest.writeString(profile.getValue78());
        dest.writeString(profile.getValue79());
        dest.writeString(profile.getValue80());
        dest.writeString(profile.getValue81());
        dest.writeString(profile.getValue82());
        dest.writeString(profile.getValue83());
        dest.writeString(profile.getValue84());
        dest.writeString(profile.getValue85());
        dest.writeString(profile.getValue86());
        dest.writeString(profile.getValue87());
        dest.writeString(profile.getValue88());
        // If a write for some new value were added here, between value88 and value89, but not
        // added to the reader, the reader would store the new string in value89, the old value89
        // in value90, and so on. The old value178 would then be left unread, and no error would be
        // raised.
        dest.writeString(profile.getValue89());
        dest.writeString(profile.getValue90());
        dest.writeString(profile.getValue91());
        dest.writeString(profile.getValue92());
        dest.writeString(profile.getValue93());
        dest.writeString(profile.getValue94());
        dest.writeString(profile.getValue95());
        dest.writeString(profile.getValue96());
        dest.writeString(profile.getValue97());
        dest.writeString(profile.getValue98());
        dest.writeString(profile.getValue99());
        dest.writeString(profile.getValue100());
        dest.writeString(profile.getValue101());
        dest.writeString(profile.getValue102());
        dest.writeString(profile.getValue103());
        dest.writeString(profile.getValue104());
        dest.writeString(profile.getValue105());
        dest.writeString(profile.getValue106());
        dest.writeString(profile.getValue107());
        dest.writeString(profile.getValue108());
        dest.writeString(profile.getValue109());
        dest.writeString(profile.getValue110());
        dest.writeString(profile.getValue111());
        dest.writeString(profile.getValue112());
        dest.writeString(profile.getValue113());
        dest.writeString(profile.getValue114());
        dest.writeString(profile.getValue115());
        dest.writeString(profile.getValue116());
        dest.writeString(profile.getValue117());
        // Parcel size grows with the total length of all 178 strings, and nothing here limits it.
        // A parcel sent through a binder transaction, for example inside an intent, is subject to
        // Android's transaction size limit.
        dest.writeString(profile.getValue118());
        dest.writeString(profile.getValue119());
        dest.writeString(profile.getValue120());
        dest.writeString(profile.getValue121());
        dest.writeString(profile.getValue122());
        dest.writeString(profile.getValue123());
        dest.writeString(profile.getValue124());
        dest.writeString(profile.getValue125());
        dest.writeString(profile.getValue126());
        dest.writeString(profile.getValue127());
        dest.writeString(profile.getValue128());
        dest.writeString(profile.getValue129());
        dest.writeString(profile.getValue130());
        dest.writeString(profile.getValue131());
        dest.writeString(profile.getValue132());
        dest.writeString(profile.getValue133());
        dest.writeString(profile.getValue134());
        dest.writeString(profile.getValue135());
        dest.writeString(profile.getValue136());
        dest.writeString(profile.getValue137());
        dest.writeString(profile.getValue138());
        dest.writeString(profile.getValue139());
        dest.writeString(profile.getValue140());
        dest.writeString(profile.getValue141());
        dest.writeString(profile.getValue142());
        dest.writeString(profile.getValue143());
        dest.writeString(profile.getValue144());
        dest.writeString(profile.getValue145());
        dest.writeString(profile.getValue146());
        dest.writeString(profile.getValue147());
        dest.writeString(profile.getValue148());
        dest.writeString(profile.getValue149());
        dest.writeString(profile.getValue150());
        dest.writeString(profile.getValue151());
        dest.writeString(profile.getValue152());
        dest.writeString(profile.getValue153());
        dest.writeString(profile.getValue154());
        dest.writeString(profile.getValue155());
        dest.writeString(profile.getValue156());
        dest.writeString(profile.getValue157());
        dest.writeString(profile.getValue158());
        dest.writeString(profile.getValue159());
        dest.writeString(profile.getValue160());
        dest.writeString(profile.getValue161());
        dest.writeString(profile.getValue162());
        dest.writeString(profile.getValue163());
        dest.writeString(profile.getValue164());
        dest.writeString(profile.getValue165());
        dest.writeString(profile.getValue166());
        dest.writeString(profile.getValue167());
        dest.writeString(profile.getValue168());
        dest.writeString(profile.getValue169());
        dest.writeString(profile.getValue170());
        dest.writeString(profile.getValue171());
        dest.writeString(profile.getValue172());
        dest.writeString(profile.getValue173());
        dest.writeString(profile.getValue174());
        dest.writeString(profile.getValue175());
        dest.writeString(profile.getValue176());
        dest.writeString(profile.getValue177());
        // This is the final write, so afterwards the parcel's data position sits just past this
        // object; whatever follows in the same parcel is written from there.
        dest.writeString(profile.getValue178());
    }
}
