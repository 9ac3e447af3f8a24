/*
 * Holds one nominee's name, date of birth, guardian, relation, three address lines, pincode, city,
 * state, state code, country and share percentage as a plain mutable bean with no checks. Each
 * field is written through a setter with a generic name (setTitle, setStatus, setType and so on).
 * It is read back through the matching generic getter and, for most fields, also through a getter
 * named after the field. So a caller that writes with setEmail reads the same value from
 * getPincode.
 */
package com.caldano.objects;

/**
 * One nominee as typed on the nominee screen or read from the investor details (V3 rows), carried
 * by NomineeDetailResult; the two list positions (relation, state) are ints.
 */
public class ChannelSettings {
    private String nomineeName;
    private String dateOfBirth;
    private String guardianName;
    private String relation;
    /**
     * Stays 0 until setNickname is called, so an unset relation position reads as 0 and cannot be
     * told apart from a real position 0; getNickname is its only reader.
     */
    private int relationIndex;
    private String address1;
    private String address2;
    private String address3;
    private String pincode;
    private String city;
    private String state;
    private String stateCode;
    /**
     * Like relationIndex, this is 0 until setUrl is called, and getUrl is the only reader.
     */
    private int stateIndex;
    private String country;
    private String sharePercent;

    public String getTitle() {
        return nomineeName;
    }

    public void setTitle(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public String getStatus() {
        return dateOfBirth;
    }

    public void setStatus(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getType() {
        return guardianName;
    }

    public void setType(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianName() {
        return guardianName;
    }

    /**
     * getRegion, getRelation and getRelationship all return this same relation string, which only
     * setRegion writes.
     */
    public String getRegion() {
        return relation;
    }

    public void setRegion(String relation) {
        this.relation = relation;
    }

    public String getRelation() {
        return relation;
    }

    public String getRelationship() {
        return relation;
    }

    public int getNickname() {
        return relationIndex;
    }

    public void setNickname(int relationIndex) {
        this.relationIndex = relationIndex;
    }

    public String getOwner() {
        return address1;
    }

    public void setOwner(String address1) {
        this.address1 = address1;
    }

    public String getAddress1() {
        return address1;
    }

    public String getLabel() {
        return address2;
    }

    public void setLabel(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCode() {
        return address3;
    }

    public void setCode(String address3) {
        this.address3 = address3;
    }

    public String getAddress3() {
        return address3;
    }

    public String getEmail() {
        return pincode;
    }

    public void setEmail(String pincode) {
        this.pincode = pincode;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * The city field is read only through getPhone, while getCity returns stateCode, so code
     * reading a city must call getPhone.
     */
    public String getPhone() {
        return city;
    }

    public void setPhone(String city) {
        this.city = city;
    }

    public String getAddress() {
        return state;
    }

    public void setAddress(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return stateCode;
    }

    public void setCity(String stateCode) {
        this.stateCode = stateCode;
    }

    public int getUrl() {
        return stateIndex;
    }

    public void setUrl(int stateIndex) {
        this.stateIndex = stateIndex;
    }

    public String getZone() {
        return country;
    }

    /**
     * setZone and setCountry both overwrite the same country field, so whichever runs last wins.
     */
    public void setZone(String country) {
        this.country = country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public String getNote() {
        return sharePercent;
    }

    public void setNote(String sharePercent) {
        this.sharePercent = sharePercent;
    }

    public String getSharePercent() {
        return sharePercent;
    }
}
