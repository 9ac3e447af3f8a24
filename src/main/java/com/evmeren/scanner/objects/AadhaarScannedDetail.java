/*
 * Read-only holder for one scanned card's details, parsed from JSON with PascalCase keys. There
 * are no setters and no constructor arguments, so Gson fills the private fields by reflection and
 * callers only read them through the getters. Every value, the flags and the date of birth
 * included, stays a String, and any key absent from the JSON leaves its field null.
 */
package com.evmeren.scanner.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AadhaarScannedDetail {
    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Stored as text so that leading zeros survive; a numeric type would turn "0123" into 123.
     */
    @SerializedName("MobileFourDigits")
    @Expose
    private String mobileFourDigits;

    @SerializedName("Gender")
    @Expose
    private String gender;

    @SerializedName("Photos")
    @Expose
    private String photos;

    @SerializedName("Version")
    @Expose
    private String version;

    @SerializedName("Street")
    @Expose
    private String street;

    /**
     * Arrives as a String rather than a boolean, so callers compare text, and a missing key gives
     * null, not false.
     */
    @SerializedName("IsPanPresent")
    @Expose
    private String isPanPresent;

    @SerializedName("OutputXML")
    @Expose
    private String outputXML;

    @SerializedName("Location")
    @Expose
    private String location;

    @SerializedName("HouseNo")
    @Expose
    private String houseNo;

    /**
     * Stored as text, so a value that begins with zero is kept intact.
     */
    @SerializedName("Pincode")
    @Expose
    private String pincode;

    @SerializedName("PostOffice")
    @Expose
    private String postOffice;

    @SerializedName("Landmark")
    @Expose
    private String landmark;

    @SerializedName("EmailMobileIndicator")
    @Expose
    private String emailMobileIndicator;

    @SerializedName("CareOf")
    @Expose
    private String careOf;

    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;

    @SerializedName("District")
    @Expose
    private String district;

    /**
     * The field name keeps the JSON key's case, and its getter is getVTC.
     */
    @SerializedName("VTC")
    @Expose
    private String VTC;

    @SerializedName("SubDistrict")
    @Expose
    private String subDistrict;

    @SerializedName("ReferenceId")
    @Expose
    private String referenceId;

    @SerializedName("State")
    @Expose
    private String state;

    public final String getCareOf() {
        return careOf;
    }

    public final String getDateOfBirth() {
        return dateOfBirth;
    }

    public final String getDistrict() {
        return district;
    }

    public final String getEmailMobileIndicator() {
        return emailMobileIndicator;
    }

    public final String getGender() {
        return gender;
    }

    public final String getHouseNo() {
        return houseNo;
    }

    public final String getLandmark() {
        return landmark;
    }

    public final String getLocation() {
        return location;
    }

    public final String getMobileFourDigits() {
        return mobileFourDigits;
    }

    public final String getName() {
        return name;
    }

    public final String getOutputXML() {
        return outputXML;
    }

    public final String getPhotos() {
        return photos;
    }

    public final String getPincode() {
        return pincode;
    }

    public final String getPostOffice() {
        return postOffice;
    }

    public final String getReferenceId() {
        return referenceId;
    }

    public final String getState() {
        return state;
    }

    public final String getStreet() {
        return street;
    }

    public final String getSubDistrict() {
        return subDistrict;
    }

    public final String getVTC() {
        return VTC;
    }

    public final String getVersion() {
        return version;
    }

    public final String getIsPanPresent() {
        return isPanPresent;
    }
}
