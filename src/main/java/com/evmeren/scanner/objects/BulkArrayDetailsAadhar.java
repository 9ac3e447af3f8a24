/*
 * Mutable, Serializable record of one card's scanned details, keyed in snake_case with an aadhaar_
 * prefix, plus pan and a reference id. Unlike the read-only scan result, it has a setter and a
 * getter for each field, so code can copy values in one at a time and then serialize the object
 * with Gson. Being Serializable also lets it travel as an Intent or Bundle extra. Fields nobody
 * sets remain null, and Gson leaves them out of its output unless serializeNulls is turned on.
 */
package com.evmeren.scanner.objects;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized earlier then fail to read back.
 */
public final class BulkArrayDetailsAadhar implements Serializable {
    @Expose
    @SerializedName("pan")
    private String pan;

    /**
     * This key is PascalCase while its neighbours are snake_case, and it differs from the
     * is_pan_present key of the insert request, so this field does not share one JSON shape across
     * the two classes.
     */
    @Expose
    @SerializedName("IsPanPresent")
    private String isPanPresent;

    @Expose
    @SerializedName("reference_id")
    private String referenceId;

    /**
     * Holds the QR payload as text; this class neither checks nor parses it.
     */
    @Expose
    @SerializedName("aadhaar_qr_code")
    private String aadhaarQrCode;

    @Expose
    @SerializedName("aadhaar_name")
    private String aadhaarName;

    @Expose
    @SerializedName("aadhaar_mobile_four_digit")
    private String aadhaarMobileFourDigit;

    @Expose
    @SerializedName("aadhaar_gender")
    private String aadhaarGender;

    /**
     * The image is a String, so any picture data must already be in text form before it is set.
     */
    @Expose
    @SerializedName("aadhaar_image")
    private String aadhaarImage;

    @Expose
    @SerializedName("aadhaar_version")
    private String aadhaarVersion;

    @Expose
    @SerializedName("aadhaar_street")
    private String aadhaarStreet;

    /**
     * The response XML is carried as one string, and nothing here parses it.
     */
    @Expose
    @SerializedName("aadhaar_res_xml")
    private String aadhaarResXml;

    @Expose
    @SerializedName("aadhaar_location")
    private String aadhaarLocation;

    @Expose
    @SerializedName("aadhaar_house_no")
    private String aadhaarHouseNo;

    /**
     * Stored as text, so leading zeros survive a round trip through JSON.
     */
    @Expose
    @SerializedName("aadhaar_pin_code")
    private String aadhaarPinCode;

    @Expose
    @SerializedName("aadhaar_post_office")
    private String aadhaarPostOffice;

    @Expose
    @SerializedName("aadhaar_landmark")
    private String aadhaarLandmark;

    @Expose
    @SerializedName("aadhaar_email_mobile_indicator")
    private String aadhaarEmailMobileIndicator;

    @Expose
    @SerializedName("aadhaar_careof")
    private String aadhaarCareOf;

    /**
     * The date of birth is kept exactly as given; no date format is enforced.
     */
    @Expose
    @SerializedName("aadhaar_dob")
    private String aadhaarDob;

    @Expose
    @SerializedName("aadhaar_district")
    private String aadhaarDistrict;

    @Expose
    @SerializedName("aadhaar_vtc")
    private String aadhaarVtc;

    @Expose
    @SerializedName("aadhaar_sub_district")
    private String aadhaarSubDistrict;

    @Expose
    @SerializedName("aadhaar_state")
    private String aadhaarState;

    /**
     * Setters are plain assignments with no validation, so null or empty values are stored exactly
     * as passed.
     */
    public final void setAadhaarEmailMobileIndicator(String aadhaarEmailMobileIndicator) {
        this.aadhaarEmailMobileIndicator = aadhaarEmailMobileIndicator;
    }

    public final void setAadhaarGender(String aadhaarGender) {
        this.aadhaarGender = aadhaarGender;
    }

    public final void setAadhaarHouseNo(String aadhaarHouseNo) {
        this.aadhaarHouseNo = aadhaarHouseNo;
    }

    public final void setAadhaarImage(String aadhaarImage) {
        this.aadhaarImage = aadhaarImage;
    }

    public final void setAadhaarLandmark(String aadhaarLandmark) {
        this.aadhaarLandmark = aadhaarLandmark;
    }

    public final void setAadhaarLocation(String aadhaarLocation) {
        this.aadhaarLocation = aadhaarLocation;
    }

    public final void setAadhaarMobileFourDigit(String aadhaarMobileFourDigit) {
        this.aadhaarMobileFourDigit = aadhaarMobileFourDigit;
    }

    public final void setAadhaarName(String aadhaarName) {
        this.aadhaarName = aadhaarName;
    }

    public final void setAadhaarPinCode(String aadhaarPinCode) {
        this.aadhaarPinCode = aadhaarPinCode;
    }

    public final void setAadhaarPostOffice(String aadhaarPostOffice) {
        this.aadhaarPostOffice = aadhaarPostOffice;
    }

    public final void setAadhaarQrCode(String aadhaarQrCode) {
        this.aadhaarQrCode = aadhaarQrCode;
    }

    public final void setAadhaarResXml(String aadhaarResXml) {
        this.aadhaarResXml = aadhaarResXml;
    }

    public final void setAadhaarState(String aadhaarState) {
        this.aadhaarState = aadhaarState;
    }

    public final void setAadhaarStreet(String aadhaarStreet) {
        this.aadhaarStreet = aadhaarStreet;
    }

    public final void setAadhaarSubDistrict(String aadhaarSubDistrict) {
        this.aadhaarSubDistrict = aadhaarSubDistrict;
    }

    public final void setAadhaarVersion(String aadhaarVersion) {
        this.aadhaarVersion = aadhaarVersion;
    }

    public final void setAadhaarVtc(String aadhaarVtc) {
        this.aadhaarVtc = aadhaarVtc;
    }

    /**
     * The pan and reference id keys carry no aadhaar_ prefix, unlike the card fields.
     */
    public final void setPan(String pan) {
        this.pan = pan;
    }

    public final void setIsPanPresent(String isPanPresent) {
        this.isPanPresent = isPanPresent;
    }

    public final void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * Getters return the fields as stored; the setters for care-of, district and date of birth sit
     * after them, so every field still has exactly one setter and one getter.
     */
    public final String getAadhaarCareOf() {
        return aadhaarCareOf;
    }

    public final String getAadhaarDistrict() {
        return aadhaarDistrict;
    }

    public final String getAadhaarDob() {
        return aadhaarDob;
    }

    public final String getAadhaarEmailMobileIndicator() {
        return aadhaarEmailMobileIndicator;
    }

    public final String getAadhaarGender() {
        return aadhaarGender;
    }

    public final String getAadhaarHouseNo() {
        return aadhaarHouseNo;
    }

    public final String getAadhaarImage() {
        return aadhaarImage;
    }

    public final String getAadhaarLandmark() {
        return aadhaarLandmark;
    }

    public final String getAadhaarLocation() {
        return aadhaarLocation;
    }

    public final String getAadhaarMobileFourDigit() {
        return aadhaarMobileFourDigit;
    }

    public final String getAadhaarName() {
        return aadhaarName;
    }

    public final String getAadhaarPinCode() {
        return aadhaarPinCode;
    }

    public final String getAadhaarPostOffice() {
        return aadhaarPostOffice;
    }

    public final String getAadhaarQrCode() {
        return aadhaarQrCode;
    }

    public final String getAadhaarResXml() {
        return aadhaarResXml;
    }

    public final String getAadhaarState() {
        return aadhaarState;
    }

    public final String getAadhaarStreet() {
        return aadhaarStreet;
    }

    public final String getAadhaarSubDistrict() {
        return aadhaarSubDistrict;
    }

    public final String getAadhaarVersion() {
        return aadhaarVersion;
    }

    public final String getAadhaarVtc() {
        return aadhaarVtc;
    }

    public final String getPan() {
        return pan;
    }

    public final String getReferenceId() {
        return referenceId;
    }

    public final String getIsPanPresent() {
        return isPanPresent;
    }

    public final void setAadhaarCareOf(String aadhaarCareOf) {
        this.aadhaarCareOf = aadhaarCareOf;
    }

    public final void setAadhaarDistrict(String aadhaarDistrict) {
        this.aadhaarDistrict = aadhaarDistrict;
    }

    public final void setAadhaarDob(String aadhaarDob) {
        this.aadhaarDob = aadhaarDob;
    }
}
