/*
 * Carries one InvestorProfile across an Android Parcel by flattening it into 171 strings.
 * writeToParcel pushes getField1 through getField171 in ascending order. The Parcel constructor,
 * reached through CREATOR.createFromParcel, builds a new InvestorProfile and pulls the same 171
 * strings back into setField1 through setField171 in that same order. The parcel holds no field
 * names or count, so a written value reaches its setter only by its position, and the two methods
 * must list the fields identically. The wrapping constructor and the getter share one profile
 * reference, while unparcelling creates a fresh profile on every call.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instances come from two places: application code wrapping a profile it already holds, or the
 * Parcelable framework calling CREATOR, which rebuilds the profile from the parcel stream.
 */
public class InvestorProfileResult implements Parcelable {

    /**
     * The only state in the class. writeToParcel dereferences it without a check, so it must be
     * non-null by the time the object is written, otherwise the first getField1 call throws
     * NullPointerException.
     */
    private InvestorProfile mInvestorProfile;

    /**
     * Stores the given reference as is, with no copy and no null check. Later changes the caller
     * makes to that profile show through getInvestorProfile and in any later writeToParcel.
     */
    public InvestorProfileResult(InvestorProfile glaccount){
        this.mInvestorProfile = glaccount;
    }

    /**
     * Returns the held reference itself, so a caller that modifies the result also modifies what
     * this wrapper will write next.
     */
    public InvestorProfile getInvestorProfile(){
        return mInvestorProfile;
    }


    /**
     * Unparcelling constructor. It must consume strings in exactly the order writeToParcel
     * produced them, because Parcel.readString returns the next value at the read position.
     * Example: if the write of getField5 were dropped, the value written for field 6 would arrive
     * in setField5 and field 7's in setField6, and so on down to setField170, leaving setField171
     * reading beyond the strings this object wrote.
     */
    public InvestorProfileResult(Parcel in) {
        // A new profile is created here rather than reused, so the restored wrapper never shares
        // an instance with the one that was written.
        mInvestorProfile = new InvestorProfile();
        // First read, matching getField1, the first write. A null written by writeString comes
        // back as null from readString, so null fields survive the round trip and reach the setter
        // as null.
        mInvestorProfile.setField1((in.readString()));
        // readString also keeps an empty string distinct from null, so a field written as an empty
        // string is restored as an empty string rather than as null.
        mInvestorProfile.setField2((in.readString()));
        mInvestorProfile.setField3((in.readString()));
        mInvestorProfile.setField4((in.readString()));
        mInvestorProfile.setField5((in.readString()));
        mInvestorProfile.setField6((in.readString()));
        mInvestorProfile.setField7((in.readString()));
        mInvestorProfile.setField8((in.readString()));
        mInvestorProfile.setField9((in.readString()));
        mInvestorProfile.setField10((in.readString()));
        mInvestorProfile.setField11((in.readString()));
        mInvestorProfile.setField12((in.readString()));
        mInvestorProfile.setField13((in.readString()));
        mInvestorProfile.setField14((in.readString()));
        mInvestorProfile.setField15((in.readString()));
        mInvestorProfile.setField16((in.readString()));
        mInvestorProfile.setField17((in.readString()));
        mInvestorProfile.setField18((in.readString()));
        mInvestorProfile.setField19((in.readString()));
        mInvestorProfile.setField20((in.readString()));
        mInvestorProfile.setField21((in.readString()));
        mInvestorProfile.setField22((in.readString()));
        mInvestorProfile.setField23((in.readString()));
        mInvestorProfile.setField24((in.readString()));
        mInvestorProfile.setField25((in.readString()));
        mInvestorProfile.setField26((in.readString()));
        mInvestorProfile.setField27((in.readString()));
        mInvestorProfile.setField28((in.readString()));
        // Each call advances the parcel's read position by one string, so this 29th read always
        // takes the 29th string written. Reading the fields in any other order would scramble
        // values between setters with no error raised, since every entry is a string.
        mInvestorProfile.setField29((in.readString()));
        mInvestorProfile.setField30((in.readString()));
        mInvestorProfile.setField31((in.readString()));
        mInvestorProfile.setField32((in.readString()));
        mInvestorProfile.setField33((in.readString()));
        mInvestorProfile.setField34((in.readString()));
        mInvestorProfile.setField35((in.readString()));
        mInvestorProfile.setField36((in.readString()));
        mInvestorProfile.setField37((in.readString()));
        mInvestorProfile.setField38((in.readString()));
        mInvestorProfile.setField39((in.readString()));
        mInvestorProfile.setField40((in.readString()));
        mInvestorProfile.setField41((in.readString()));
        mInvestorProfile.setField42((in.readString()));
        mInvestorProfile.setField43((in.readString()));
        mInvestorProfile.setField44((in.readString()));
        mInvestorProfile.setField45((in.readString()));
        mInvestorProfile.setField46((in.readString()));
        mInvestorProfile.setField47((in.readString()));
        mInvestorProfile.setField48((in.readString()));
        mInvestorProfile.setField49((in.readString()));
        // Values pass straight from readString to the setter with no parsing or conversion here,
        // so whatever getField50 returned on the writing side is what setField50 receives.
        mInvestorProfile.setField50((in.readString()));
        mInvestorProfile.setField51((in.readString()));
        mInvestorProfile.setField52((in.readString()));
        mInvestorProfile.setField53((in.readString()));
        mInvestorProfile.setField54((in.readString()));
        mInvestorProfile.setField55((in.readString()));
        mInvestorProfile.setField56((in.readString()));
        mInvestorProfile.setField57((in.readString()));
        mInvestorProfile.setField58((in.readString()));
        mInvestorProfile.setField59((in.readString()));
        mInvestorProfile.setField60((in.readString()));
        mInvestorProfile.setField61((in.readString()));
        mInvestorProfile.setField62((in.readString()));
        mInvestorProfile.setField63((in.readString()));
        mInvestorProfile.setField64((in.readString()));
        mInvestorProfile.setField65((in.readString()));
        mInvestorProfile.setField66((in.readString()));
        mInvestorProfile.setField67((in.readString()));
        mInvestorProfile.setField68((in.readString()));
        mInvestorProfile.setField69((in.readString()));
        mInvestorProfile.setField70((in.readString()));
        mInvestorProfile.setField71((in.readString()));
        mInvestorProfile.setField72((in.readString()));
        mInvestorProfile.setField73((in.readString()));
        mInvestorProfile.setField74((in.readString()));
        mInvestorProfile.setField75((in.readString()));
        mInvestorProfile.setField76((in.readString()));
        mInvestorProfile.setField77((in.readString()));
        mInvestorProfile.setField78((in.readString()));
        // The profile is filled one setter at a time in ascending order, so when setField79 runs,
        // only fields 1 to 78 have already been set from the parcel.
        mInvestorProfile.setField79((in.readString()));
        mInvestorProfile.setField80((in.readString()));
        mInvestorProfile.setField81((in.readString()));
        mInvestorProfile.setField82((in.readString()));
        mInvestorProfile.setField83((in.readString()));
        mInvestorProfile.setField84((in.readString()));
        mInvestorProfile.setField85((in.readString()));
        mInvestorProfile.setField86((in.readString()));
        mInvestorProfile.setField87((in.readString()));
        mInvestorProfile.setField88((in.readString()));
        mInvestorProfile.setField89((in.readString()));
        mInvestorProfile.setField90((in.readString()));
        mInvestorProfile.setField91((in.readString()));
        mInvestorProfile.setField92((in.readString()));
        mInvestorProfile.setField93((in.readString()));
        mInvestorProfile.setField94((in.readString()));
        mInvestorProfile.setField95((in.readString()));
        mInvestorProfile.setField96((in.readString()));
        mInvestorProfile.setField97((in.readString()));
        mInvestorProfile.setField98((in.readString()));
        mInvestorProfile.setField99((in.readString()));
        // At this point 99 strings have been consumed. Any field added to InvestorProfile has to
        // go into both this list and writeToParcel at the same position, or every later field
        // shifts by one.
        mInvestorProfile.setField100((in.readString()));
        mInvestorProfile.setField101((in.readString()));
        mInvestorProfile.setField102((in.readString()));
        mInvestorProfile.setField103((in.readString()));
        mInvestorProfile.setField104((in.readString()));
        mInvestorProfile.setField105((in.readString()));
        mInvestorProfile.setField106((in.readString()));
        mInvestorProfile.setField107((in.readString()));
        mInvestorProfile.setField108((in.readString()));
        mInvestorProfile.setField109((in.readString()));
        mInvestorProfile.setField110((in.readString()));
        mInvestorProfile.setField111((in.readString()));
        mInvestorProfile.setField112((in.readString()));
        mInvestorProfile.setField113((in.readString()));
        mInvestorProfile.setField114((in.readString()));
        mInvestorProfile.setField115((in.readString()));
        mInvestorProfile.setField116((in.readString()));
        mInvestorProfile.setField117((in.readString()));
        mInvestorProfile.setField118((in.readString()));
        mInvestorProfile.setField119((in.readString()));
        mInvestorProfile.setField120((in.readString()));
        mInvestorProfile.setField121((in.readString()));
        mInvestorProfile.setField122((in.readString()));
        mInvestorProfile.setField123((in.readString()));
        mInvestorProfile.setField124((in.readString()));
        mInvestorProfile.setField125((in.readString()));
        mInvestorProfile.setField126((in.readString()));
        mInvestorProfile.setField127((in.readString()));
        mInvestorProfile.setField128((in.readString()));
        // No value is checked, trimmed or defaulted here. Each of the 171 reads runs
        // unconditionally, whatever the previous strings contained.
        mInvestorProfile.setField129((in.readString()));
        mInvestorProfile.setField130((in.readString()));
        mInvestorProfile.setField131((in.readString()));
        mInvestorProfile.setField132((in.readString()));
        mInvestorProfile.setField133((in.readString()));
        mInvestorProfile.setField134((in.readString()));
        mInvestorProfile.setField135((in.readString()));
        mInvestorProfile.setField136((in.readString()));
        mInvestorProfile.setField137((in.readString()));
        mInvestorProfile.setField138((in.readString()));
        mInvestorProfile.setField139((in.readString()));
        mInvestorProfile.setField140((in.readString()));
        mInvestorProfile.setField141((in.readString()));
        mInvestorProfile.setField142((in.readString()));
        mInvestorProfile.setField143((in.readString()));
        mInvestorProfile.setField144((in.readString()));
        mInvestorProfile.setField145((in.readString()));
        mInvestorProfile.setField146((in.readString()));
        mInvestorProfile.setField147((in.readString()));
        mInvestorProfile.setField148((in.readString()));
        mInvestorProfile.setField149((in.readString()));
        mInvestorProfile.setField150((in.readString()));
        mInvestorProfile.setField151((in.readString()));
        mInvestorProfile.setField152((in.readString()));
        mInvestorProfile.setField153((in.readString()));
        mInvestorProfile.setField154((in.readString()));
        mInvestorProfile.setField155((in.readString()));
        mInvestorProfile.setField156((in.readString()));
        mInvestorProfile.setField157((in.readString()));
        mInvestorProfile.setField158((in.readString()));
        mInvestorProfile.setField159((in.readString()));
        mInvestorProfile.setField160((in.readString()));
        mInvestorProfile.setField161((in.readString()));
        mInvestorProfile.setField162((in.readString()));
        mInvestorProfile.setField163((in.readString()));
        mInvestorProfile.setField164((in.readString()));
        mInvestorProfile.setField165((in.readString()));
        mInvestorProfile.setField166((in.readString()));
        mInvestorProfile.setField167((in.readString()));
        mInvestorProfile.setField168((in.readString()));
        mInvestorProfile.setField169((in.readString()));
        mInvestorProfile.setField170((in.readString()));
        // Last of 171 reads, pairing with getField171 at the end of writeToParcel. After it the
        // read position sits just past this object's strings, where any later reads from the same
        // parcel begin.
        mInvestorProfile.setField171((in.readString()));
    }

    /**
     * The Parcelable contract requires this public static final field named CREATOR, which is how
     * instances are rebuilt from a parcel, so renaming it or making it non-static breaks
     * unparcelling.
     */
    public static final Creator<InvestorProfileResult> CREATOR = new Creator<InvestorProfileResult>() {
        @Override
        public InvestorProfileResult createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so all the rules about field order and count
            // live there.
            return new InvestorProfileResult(in);
        }

        @Override
        public InvestorProfileResult[] newArray(int size) {
            // Allocates an array of the requested length whose slots all start as null. Nothing is
            // read from a parcel here.
            return new InvestorProfileResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the flattened contents carry no special objects such as file
        // descriptors, which matches the plain strings written below.
        return 0;
    }

    /**
     * The flags argument i is never read, so every call writes the same 171 strings whatever the
     * flags. The getters run in ascending order from 1 to 171, which is the order the Parcel
     * constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // First dereference of mInvestorProfile. A null profile throws here, before this method
        // has written anything to the parcel.
        parcel.writeString(mInvestorProfile.getField1());
        parcel.writeString(mInvestorProfile.getField2());
        parcel.writeString(mInvestorProfile.getField3());
        parcel.writeString(mInvestorProfile.getField4());
        parcel.writeString(mInvestorProfile.getField5());
        parcel.writeString(mInvestorProfile.getField6());
        parcel.writeString(mInvestorProfile.getField7());
        parcel.writeString(mInvestorProfile.getField8());
        parcel.writeString(mInvestorProfile.getField9());
        parcel.writeString(mInvestorProfile.getField10());
        parcel.writeString(mInvestorProfile.getField11());
        parcel.writeString(mInvestorProfile.getField12());
        parcel.writeString(mInvestorProfile.getField13());
        parcel.writeString(mInvestorProfile.getField14());
        parcel.writeString(mInvestorProfile.getField15());
        parcel.writeString(mInvestorProfile.getField16());
        parcel.writeString(mInvestorProfile.getField17());
        parcel.writeString(mInvestorProfile.getField18());
        parcel.writeString(mInvestorProfile.getField19());
        parcel.writeString(mInvestorProfile.getField20());
        parcel.writeString(mInvestorProfile.getField21());
        parcel.writeString(mInvestorProfile.getField22());
        parcel.writeString(mInvestorProfile.getField23());
        parcel.writeString(mInvestorProfile.getField24());
        parcel.writeString(mInvestorProfile.getField25());
        parcel.writeString(mInvestorProfile.getField26());
        parcel.writeString(mInvestorProfile.getField27());
        parcel.writeString(mInvestorProfile.getField28());
        parcel.writeString(mInvestorProfile.getField29());
        parcel.writeString(mInvestorProfile.getField30());
        parcel.writeString(mInvestorProfile.getField31());
        parcel.writeString(mInvestorProfile.getField32());
        parcel.writeString(mInvestorProfile.getField33());
        parcel.writeString(mInvestorProfile.getField34());
        parcel.writeString(mInvestorProfile.getField35());
        parcel.writeString(mInvestorProfile.getField36());
        // Each writeString appends exactly one entry, whether the value is null, empty or not, so
        // every field takes one position and the positions stay aligned with the reads.
        parcel.writeString(mInvestorProfile.getField37());
        parcel.writeString(mInvestorProfile.getField38());
        parcel.writeString(mInvestorProfile.getField39());
        parcel.writeString(mInvestorProfile.getField40());
        parcel.writeString(mInvestorProfile.getField41());
        parcel.writeString(mInvestorProfile.getField42());
        parcel.writeString(mInvestorProfile.getField43());
        parcel.writeString(mInvestorProfile.getField44());
        parcel.writeString(mInvestorProfile.getField45());
        parcel.writeString(mInvestorProfile.getField46());
        parcel.writeString(mInvestorProfile.getField47());
        parcel.writeString(mInvestorProfile.getField48());
        parcel.writeString(mInvestorProfile.getField49());
        parcel.writeString(mInvestorProfile.getField50());
        parcel.writeString(mInvestorProfile.getField51());
        parcel.writeString(mInvestorProfile.getField52());
        parcel.writeString(mInvestorProfile.getField53());
        parcel.writeString(mInvestorProfile.getField54());
        parcel.writeString(mInvestorProfile.getField55());
        parcel.writeString(mInvestorProfile.getField56());
        parcel.writeString(mInvestorProfile.getField57());
        parcel.writeString(mInvestorProfile.getField58());
        parcel.writeString(mInvestorProfile.getField59());
        parcel.writeString(mInvestorProfile.getField60());
        parcel.writeString(mInvestorProfile.getField61());
        parcel.writeString(mInvestorProfile.getField62());
        parcel.writeString(mInvestorProfile.getField63());
        parcel.writeString(mInvestorProfile.getField64());
        parcel.writeString(mInvestorProfile.getField65());
        parcel.writeString(mInvestorProfile.getField66());
        parcel.writeString(mInvestorProfile.getField67());
        parcel.writeString(mInvestorProfile.getField68());
        parcel.writeString(mInvestorProfile.getField69());
        parcel.writeString(mInvestorProfile.getField70());
        parcel.writeString(mInvestorProfile.getField71());
        parcel.writeString(mInvestorProfile.getField72());
        parcel.writeString(mInvestorProfile.getField73());
        parcel.writeString(mInvestorProfile.getField74());
        parcel.writeString(mInvestorProfile.getField75());
        parcel.writeString(mInvestorProfile.getField76());
        parcel.writeString(mInvestorProfile.getField77());
        parcel.writeString(mInvestorProfile.getField78());
        parcel.writeString(mInvestorProfile.getField79());
        parcel.writeString(mInvestorProfile.getField80());
        parcel.writeString(mInvestorProfile.getField81());
        parcel.writeString(mInvestorProfile.getField82());
        parcel.writeString(mInvestorProfile.getField83());
        parcel.writeString(mInvestorProfile.getField84());
        parcel.writeString(mInvestorProfile.getField85());
        parcel.writeString(mInvestorProfile.getField86());
        // Values are taken from the profile when writeToParcel runs and are not cached in this
        // wrapper, so the parcel reflects the profile's state at write time, not at construction.
        parcel.writeString(mInvestorProfile.getField87());
        parcel.writeString(mInvestorProfile.getField88());
        parcel.writeString(mInvestorProfile.getField89());
        parcel.writeString(mInvestorProfile.getField90());
        parcel.writeString(mInvestorProfile.getField91());
        parcel.writeString(mInvestorProfile.getField92());
        parcel.writeString(mInvestorProfile.getField93());
        parcel.writeString(mInvestorProfile.getField94());
        parcel.writeString(mInvestorProfile.getField95());
        parcel.writeString(mInvestorProfile.getField96());
        parcel.writeString(mInvestorProfile.getField97());
        parcel.writeString(mInvestorProfile.getField98());
        parcel.writeString(mInvestorProfile.getField99());
        parcel.writeString(mInvestorProfile.getField100());
        parcel.writeString(mInvestorProfile.getField101());
        parcel.writeString(mInvestorProfile.getField102());
        parcel.writeString(mInvestorProfile.getField103());
        parcel.writeString(mInvestorProfile.getField104());
        parcel.writeString(mInvestorProfile.getField105());
        parcel.writeString(mInvestorProfile.getField106());
        parcel.writeString(mInvestorProfile.getField107());
        parcel.writeString(mInvestorProfile.getField108());
        parcel.writeString(mInvestorProfile.getField109());
        parcel.writeString(mInvestorProfile.getField110());
        parcel.writeString(mInvestorProfile.getField111());
        parcel.writeString(mInvestorProfile.getField112());
        parcel.writeString(mInvestorProfile.getField113());
        parcel.writeString(mInvestorProfile.getField114());
        parcel.writeString(mInvestorProfile.getField115());
        parcel.writeString(mInvestorProfile.getField116());
        parcel.writeString(mInvestorProfile.getField117());
        parcel.writeString(mInvestorProfile.getField118());
        parcel.writeString(mInvestorProfile.getField119());
        parcel.writeString(mInvestorProfile.getField120());
        parcel.writeString(mInvestorProfile.getField121());
        parcel.writeString(mInvestorProfile.getField122());
        parcel.writeString(mInvestorProfile.getField123());
        parcel.writeString(mInvestorProfile.getField124());
        parcel.writeString(mInvestorProfile.getField125());
        parcel.writeString(mInvestorProfile.getField126());
        parcel.writeString(mInvestorProfile.getField127());
        parcel.writeString(mInvestorProfile.getField128());
        parcel.writeString(mInvestorProfile.getField129());
        parcel.writeString(mInvestorProfile.getField130());
        parcel.writeString(mInvestorProfile.getField131());
        parcel.writeString(mInvestorProfile.getField132());
        parcel.writeString(mInvestorProfile.getField133());
        parcel.writeString(mInvestorProfile.getField134());
        parcel.writeString(mInvestorProfile.getField135());
        parcel.writeString(mInvestorProfile.getField136());
        parcel.writeString(mInvestorProfile.getField137());
        parcel.writeString(mInvestorProfile.getField138());
        parcel.writeString(mInvestorProfile.getField139());
        parcel.writeString(mInvestorProfile.getField140());
        parcel.writeString(mInvestorProfile.getField141());
        parcel.writeString(mInvestorProfile.getField142());
        parcel.writeString(mInvestorProfile.getField143());
        parcel.writeString(mInvestorProfile.getField144());
        parcel.writeString(mInvestorProfile.getField145());
        parcel.writeString(mInvestorProfile.getField146());
        parcel.writeString(mInvestorProfile.getField147());
        parcel.writeString(mInvestorProfile.getField148());
        parcel.writeString(mInvestorProfile.getField149());
        // The position written here, 150, must equal the position read in the constructor by
        // setField150. Keeping both lists in the same numeric sequence is what makes the two
        // agree.
        parcel.writeString(mInvestorProfile.getField150());
        parcel.writeString(mInvestorProfile.getField151());
        parcel.writeString(mInvestorProfile.getField152());
        parcel.writeString(mInvestorProfile.getField153());
        parcel.writeString(mInvestorProfile.getField154());
        parcel.writeString(mInvestorProfile.getField155());
        parcel.writeString(mInvestorProfile.getField156());
        parcel.writeString(mInvestorProfile.getField157());
        parcel.writeString(mInvestorProfile.getField158());
        parcel.writeString(mInvestorProfile.getField159());
        parcel.writeString(mInvestorProfile.getField160());
        parcel.writeString(mInvestorProfile.getField161());
        parcel.writeString(mInvestorProfile.getField162());
        parcel.writeString(mInvestorProfile.getField163());
        parcel.writeString(mInvestorProfile.getField164());
        parcel.writeString(mInvestorProfile.getField165());
        parcel.writeString(mInvestorProfile.getField166());
        parcel.writeString(mInvestorProfile.getField167());
        parcel.writeString(mInvestorProfile.getField168());
        parcel.writeString(mInvestorProfile.getField169());
        parcel.writeString(mInvestorProfile.getField170());
        // Final write. The number of writes, 171, must equal the number of reads in the Parcel
        // constructor, or the reader stops either short of or beyond this object's strings.
        parcel.writeString(mInvestorProfile.getField171());
    }
}
