package com.evmeren.scanner.objects;

import z4.a_2;
import z4.c_2;

/**
 * Write-only: it has setters and no getters, so code holding an instance cannot read back what it
 * set. It carries the same aadhaar fields as BulkArrayDetailsAadhar, plus flag and
 * application_name. Unlike that class, it is not Serializable, so it cannot be put into an Intent
 * extra as is.
 */
public final class InsertAadhaarDetail {
    /**
     * Flag and application name use the same annotation strings as in ScanAadhaarModel.
     */
    @a_2
    @c_2("flag")
    private String flag;

    @a_2
    @c_2("pan")
    private String pan;

    /**
     * The same value appears under "IsPanPresent" in BulkArrayDetailsAadhar and
     * AadhaarScannedDetail. Copying between the classes has to go field by field, because the
     * annotation strings differ.
     */
    @a_2
    @c_2("is_pan_present")
    private String isPanPresent;

    @a_2
    @c_2("reference_id")
    private String referenceId;

    @a_2
    @c_2("aadhaar_qr_code")
    private String aadhaarQrCode;

    @a_2
    @c_2("aadhaar_name")
    private String aadhaarName;

    @a_2
    @c_2("aadhaar_mobile_four_digit")
    private String aadhaarMobileFourDigit;

    @a_2
    @c_2("aadhaar_gender")
    private String aadhaarGender;

    @a_2
    @c_2("aadhaar_image")
    private String aadhaarImage;

    @a_2
    @c_2("aadhaar_version")
    private String aadhaarVersion;

    @a_2
    @c_2("aadhaar_street")
    private String aadhaarStreet;

    @a_2
    @c_2("aadhaar_res_xml")
    private String aadhaarResXml;

    @a_2
    @c_2("aadhaar_location")
    private String aadhaarLocation;

    @a_2
    @c_2("aadhaar_house_no")
    private String aadhaarHouseNo;

    @a_2
    @c_2("aadhaar_pin_code")
    private String aadhaarPinCode;

    @a_2
    @c_2("aadhaar_post_office")
    private String aadhaarPostOffice;

    @a_2
    @c_2("aadhaar_landmark")
    private String aadhaarLandmark;

    @a_2
    @c_2("aadhaar_email_mobile_indicator")
    private String aadhaarEmailMobileIndicator;

    @a_2
    @c_2("aadhaar_careof")
    private String aadhaarCareOf;

    @a_2
    @c_2("aadhaar_dob")
    private String aadhaarDob;

    @a_2
    @c_2("aadhaar_district")
    private String aadhaarDistrict;

    @a_2
    @c_2("aadhaar_vtc")
    private String aadhaarVtc;

    @a_2
    @c_2("aadhaar_sub_district")
    private String aadhaarSubDistrict;

    @a_2
    @c_2("aadhaar_state")
    private String aadhaarState;

    @a_2
    @c_2("application_name")
    private String applicationName;


    /**
     * Every setter accepts any string, including null and empty ones. Nothing in this class checks
     * lengths, such as a four-digit mobile suffix or a pin code.
     */
    public final void setAadhaarCareOf(String str) {
        aadhaarCareOf = str;
    }

    public final void setAadhaarDistrict(String str) {
        aadhaarDistrict = str;
    }

    public final void setAadhaarDob(String str) {
        aadhaarDob = str;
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
     * No value is filled in by default, so an instance that never had this setter called keeps
     * null here.
     */
    public final void setApplicationName(String str) {
        applicationName = str;
    }

    public final void setFlag(String str) {
        flag = str;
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
