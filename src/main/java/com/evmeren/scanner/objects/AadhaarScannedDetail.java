package com.evmeren.scanner.objects;

import z4.a_2;
import z4.c_2;

/**
 * Read-only: there are only getters and no setters or constructor arguments. Any field that was
 * never filled reads as null.
 */
public final class AadhaarScannedDetail {
    /**
     * The annotation strings in this class are capitalised, such as "Name" and "DateOfBirth".
     * BulkArrayDetailsAadhar uses lower snake_case strings such as "aadhaar_name" for the same
     * kind of data.
     */
    @c_2("Name")
    @a_2
    private String name;

    @c_2("MobileFourDigits")
    @a_2
    private String mobileFourDigits;

    @c_2("Gender")
    @a_2
    private String gender;

    @c_2("Photos")
    @a_2
    private String photos;

    @c_2("Version")
    @a_2
    private String version;

    @c_2("Street")
    @a_2
    private String street;

    /**
     * Kept as text, not a boolean, so callers compare string values.
     */
    @c_2("IsPanPresent")
    @a_2
    private String isPanPresent;

    /**
     * The XML and photo data stay plain strings. This class does no parsing or decoding.
     */
    @c_2("OutputXML")
    @a_2
    private String outputXML;

    @c_2("Location")
    @a_2
    private String location;

    @c_2("HouseNo")
    @a_2
    private String houseNo;

    @c_2("Pincode")
    @a_2
    private String pincode;

    @c_2("PostOffice")
    @a_2
    private String postOffice;

    @c_2("Landmark")
    @a_2
    private String landmark;

    @c_2("EmailMobileIndicator")
    @a_2
    private String emailMobileIndicator;

    @c_2("CareOf")
    @a_2
    private String careOf;

    /**
     * The date of birth is stored exactly as received, and no date parsing happens here.
     */
    @c_2("DateOfBirth")
    @a_2
    private String dateOfBirth;

    @c_2("District")
    @a_2
    private String district;

    /**
     * The field name is upper case, so its getter is getVTC, not getVtc.
     */
    @c_2("VTC")
    @a_2
    private String VTC;

    @c_2("SubDistrict")
    @a_2
    private String subDistrict;

    @c_2("ReferenceId")
    @a_2
    private String referenceId;

    @c_2("State")
    @a_2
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
