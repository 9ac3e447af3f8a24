/*
 * Holds ten strings set at construction. They are parcelled as amcName, amcCode, schemeName,
 * schemeCode, schemePlan, nav, navDate, previousNav, previousNavDate, navChange, and read back in
 * that same order. Eight of the fields have getters. previousNav and previousNavDate have none, so
 * outside this class they are reachable only through the Parcel.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One watch list entry. Every value, including the NAV, is kept as a string.
 */
public class WatchListData implements Parcelable {

    /**
     * Unparceling goes through the Parcel constructor.
     */
    public static final Creator<WatchListData> CREATOR = new Creator<WatchListData>() {
        @Override
        public WatchListData createFromParcel(Parcel in) {
            return new WatchListData(in);
        }

        @Override
        public WatchListData[] newArray(int size) {
            return new WatchListData[size];
        }
    };
    private String amcName;
    private String amcCode;
    private String schemeName;
    private String schemeCode;
    private String schemePlan;
    private String nav;
    private String navDate;
    private String previousNav;
    private String previousNavDate;
    private String navChange;

    /**
     * This parcel order differs from the ten-argument constructor's order. Only this constructor
     * and writeToParcel have to agree with each other.
     */
    public WatchListData(Parcel in) {
        amcName = in.readString();
        amcCode = in.readString();
        schemeName = in.readString();
        schemeCode = in.readString();
        schemePlan = in.readString();
        nav = in.readString();
        navDate = in.readString();
        previousNav = in.readString();
        previousNavDate = in.readString();
        navChange = in.readString();

    }

    /**
     * Arguments come in a different order from the fields: amcName, nav, navChange, schemeCode,
     * amcCode, previousNav, navDate, previousNavDate, schemeName, schemePlan. Since all are strings,
     * a mix-up still compiles, so callers must follow this order.
     */
    public WatchListData(String amcName, String nav, String navChange, String schemeCode, String amcCode,
                         String previousNav, String navDate, String previousNavDate, String schemeName,
                         String schemePlan) {
        // Each argument is stored under its own name, so the order of these assignments has no
        // effect. Worked through: new WatchListData("A","N","C",...) gives getNav "N" and
        // getNavChange "C".
        this.amcName = amcName;
        this.amcCode = amcCode;
        this.navChange = navChange;
        this.schemeName = schemeName;
        this.schemeCode = schemeCode;
        this.nav = nav;
        this.navDate = navDate;
        this.previousNav = previousNav;
        this.previousNavDate = previousNavDate;
        this.schemePlan = schemePlan;
    }

    public String getAmcCode() {
        return amcCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amcName);
        dest.writeString(amcCode);
        dest.writeString(schemeName);
        dest.writeString(schemeCode);
        dest.writeString(schemePlan);
        dest.writeString(nav);
        dest.writeString(navDate);
        dest.writeString(previousNav);
        dest.writeString(previousNavDate);
        dest.writeString(navChange);
    }

    public String getAmcName() {
        return amcName;
    }

    public String getNav() {
        return nav;
    }

    public String getNavChange() {
        return navChange;
    }

    public String getNavDate() {
        return navDate;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getSchemePlan() {
        return schemePlan;
    }
}
