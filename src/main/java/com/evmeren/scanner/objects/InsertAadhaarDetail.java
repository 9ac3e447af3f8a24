/*
 * Write-only request body for storing one card's scanned details: it has a setter for every field
 * and no getters, so its values leave only through Gson serialization, which reads the private
 * fields directly. Its card keys match the aadhaar_-prefixed snake_case keys of
 * BulkArrayDetailsAadhar, and it adds flag and application_name. Unset fields stay null, and Gson
 * omits them unless serializeNulls is enabled. It is not Serializable, so it cannot be put into an
 * Intent as a Serializable extra.
 */
package com.evmeren.scanner.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class InsertAadhaarDetail {
    /**
     * The flag is sent exactly as given; this class puts no limit on what it holds.
     */
    @Expose
    @SerializedName("flag")
    private String flag;

    @Expose
    @SerializedName("pan")
    private String pan;

    /**
     * Snake_case here, unlike the PascalCase IsPanPresent key of the other two detail classes, so
     * values must be copied between them field by field rather than by reusing the JSON.
     */
    @Expose
    @SerializedName("is_pan_present")
    private String isPanPresent;

    @Expose
    @SerializedName("reference_id")
    private String referenceId;

    /**
     * QR payload text, passed through unchanged.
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
     * The response XML rides along as a single string, and Gson escapes it as a JSON string value
     * on output.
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
     * Sent alongside the card fields; a caller that never sets it leaves the key out of the
     * default Gson output.
     */
    @Expose
    @SerializedName("application_name")
    private String applicationName;


    /**
     * Each setter only assigns and checks nothing, so callers must fill every field they need
     * before serialization; nothing here marks a field as required.
     */
    public final void setAadhaarCareOf(String aadhaarCareOf) {
        this.aadhaarCareOf = aadhaarCareOf;
    }

    public final void setAadhaarDistrict(String aadhaarDistrict) {
        this.aadhaarDistrict = aadhaarDistrict;
    }

    public final void setAadhaarDob(String aadhaarDob) {
        this.aadhaarDob = aadhaarDob;
    }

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
     * applicationName, flag, pan, isPanPresent and referenceId are the fields beyond the card
     * details that callers fill in here.
     */
    public final void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final void setPan(String pan) {
        this.pan = pan;
    }

    public final void setIsPanPresent(String isPanPresent) {
        this.isPanPresent = isPanPresent;
    }
    public final void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
