/*
 * Holds one member's name, id, phone number and email as Strings kept exactly as set, with no
 * validation or defaults, so an unset field reads as null and callers check for it themselves.
 */
package com.caldano.objects;

public class MemberContact {
    private String memberName;
    private String memberId;
    private String contactNumber;
    private String contactEmail;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
