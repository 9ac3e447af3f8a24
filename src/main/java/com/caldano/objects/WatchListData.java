package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One watch list entry. Every value, including amount, is kept as a string.
 */
public class WatchListData implements Parcelable {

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
    private String code;
    private String name;
    private String street;
    private String city;
    private String region;
    private String amount;
    private String status;
    private String label;
    private String zone;
    private String owner;

    /**
     * Reads ten strings in field declaration order, matching writeToParcel. This is not the
     * constructor's argument order.
     */
    public WatchListData(Parcel in) {
        code = in.readString();
        name = in.readString();
        street = in.readString();
        city = in.readString();
        region = in.readString();
        amount = in.readString();
        status = in.readString();
        label = in.readString();
        zone = in.readString();
        owner = in.readString();

    }

    /**
     * Arguments come in a different order from the fields: code, amount, owner, city, name, label,
     * status, zone, street, region. Since all are strings, a mix-up still compiles, so callers
     * must follow this order.
     */
    public WatchListData(String code, String amount, String owner, String city, String name, String label,
                         String status, String zone, String street, String region) {
        this.code = code;
        this.name = name;
        this.owner = owner;
        this.street = street;
        this.city = city;
        this.amount = amount;
        this.status = status;
        this.label = label;
        this.zone = zone;
        this.region = region;
    }

    public String getAmcCode() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public String getOwner() {
        return owner;
    }

    public String getSchemeCode() {
        return city;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(amount);
        dest.writeString(status);
        dest.writeString(label);
        dest.writeString(zone);
        dest.writeString(owner);
    }

    public String getAmcName() {
        return code;
    }

    public String getNav() {
        return amount;
    }

    public String getNavChange() {
        return owner;
    }

    public String getNavDate() {
        return status;
    }

    public String getSchemeName() {
        return street;
    }

    public String getSchemePlan() {
        return region;
    }
}
