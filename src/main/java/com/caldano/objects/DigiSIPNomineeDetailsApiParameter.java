/*
 * Carries nine strings for one folio, built either through the public constructor or from a
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so the two must be edited together. Only selected can change after construction. The second and
 * third nominee, the second joint holder and the SIP renewal flag have no getter but still make
 * the round trip.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One folio offered for a DigiSIP with its nominees and joint holders (GET_FOLIO_NOMINEE_JH_DET
 * row), whether transactions are allowed, whether the screen has it selected, and its SIP renewal
 * flag.
 */
public class DigiSIPNomineeDetailsApiParameter implements Parcelable {
    private String folioNo;
    private String nominee1;
    private String nominee2;
    private String nominee3;
    private String jointHolder1;
    private String jointHolder2;
    private String allowTrxn;
    private String selected;
    private String sipRenewal;

    public DigiSIPNomineeDetailsApiParameter(String folioNo, String nominee1, String nominee2, String nominee3, String jointHolder1, String jointHolder2, String allowTrxn, String selected, String sipRenewal) {
        this.folioNo = folioNo;
        this.nominee1 = nominee1;
        this.nominee2 = nominee2;
        this.nominee3 = nominee3;
        this.jointHolder1 = jointHolder1;
        this.jointHolder2 = jointHolder2;
        this.allowTrxn = allowTrxn;
        this.selected = selected;
        this.sipRenewal = sipRenewal;
    }

    /**
     * Reads positionally: each readString takes the next value, so swapping the first two reads
     * would put the folio number into nominee1 and shift nothing else back into place.
     */
    protected DigiSIPNomineeDetailsApiParameter(Parcel in) {
        folioNo = in.readString();
        nominee1 = in.readString();
        nominee2 = in.readString();
        nominee3 = in.readString();
        jointHolder1 = in.readString();
        jointHolder2 = in.readString();
        allowTrxn = in.readString();
        selected = in.readString();
        sipRenewal = in.readString();
    }

    /**
     * Android uses this creator to rebuild single items and typed arrays when folios are passed in
     * a Bundle or Intent.
     */
    public static final Creator<DigiSIPNomineeDetailsApiParameter> CREATOR = new Creator<DigiSIPNomineeDetailsApiParameter>() {
        @Override
        public DigiSIPNomineeDetailsApiParameter createFromParcel(Parcel in) {
            return new DigiSIPNomineeDetailsApiParameter(in);
        }

        @Override
        public DigiSIPNomineeDetailsApiParameter[] newArray(int size) {
            return new DigiSIPNomineeDetailsApiParameter[size];
        }
    };

    public String getFolioNo() {
        return folioNo;
    }

    public String getFolioNumber() {
        return folioNo;
    }

    /**
     * Only the first nominee, and below it the first joint holder, are exposed through getters.
     */
    public String getNomineeName() {
        return nominee1;
    }

    public String getJointHolder() {
        return jointHolder1;
    }

    public String getAllowTrxn() {
        return allowTrxn;
    }

    public String getSelectedFlag() {
        return selected;
    }

    /**
     * The one mutator, letting a screen change the selected flag in place; the new value is what
     * gets parcelled from then on.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folioNo);
        dest.writeString(nominee1);
        dest.writeString(nominee2);
        dest.writeString(nominee3);
        dest.writeString(jointHolder1);
        dest.writeString(jointHolder2);
        dest.writeString(allowTrxn);
        dest.writeString(selected);
        dest.writeString(sipRenewal);
    }
}
