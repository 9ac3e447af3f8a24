/*
 * Holds twenty string values, each reachable through a numbered getValueN/setValueN pair. For
 * value1 to value19 there are also descriptive getters and setters that use the same field. A
 * value stored under one name is read back under any other name mapped to that field, often with
 * different wording, as with setEtfTag and getSchemeStatus. Amounts, limits and flags are all
 * unparsed strings; nothing is validated or derived, and no call order is required.
 */
package com.caldano.objects;

/**
 * All twenty fields are protected and start as null. Subclasses and classes in this package can
 * assign them without the setters. Equality comes from Object, so two records with the same values
 * are not equal.
 */
public class ConfigRecord {
    protected String value1;
    protected String value2;
    protected String value3;
    protected String value4;
    protected String value5;
    protected String value6;
    protected String value7;
    protected String value8;
    protected String value9;
    protected String value10;
    protected String value11;
    protected String value12;
    protected String value13;
    protected String value14;
    protected String value15;
    protected String value16;
    protected String value17;
    protected String value18;
    protected String value19;
    protected String value20;

    /**
     * Every field has exactly one numbered getter and one numbered setter in this block. They
     * share fields with the descriptive methods below, so setValue4("X") makes getSchemeName() and
     * getSchemeDisplayName() return "X".
     */
    public String getValue13() { return value13;  }
    public void setValue13(String value13) {  this.value13 = value13;  }

    public String getValue2() {  return value2;    }
    public void setValue2(String value2) {   this.value2 = value2;   }

    public String getValue1() {  return value1;   }
    public void setValue1(String value1) {  this.value1 = value1;   }

    public String getValue16() {  return value16;   }
    public void setValue16(String value16) {   this.value16 = value16;   }

    public String getValue19() {   return value19;   }
    public void setValue19(String value19) {   this.value19 = value19;   }

    public String getValue17() {   return value17;   }
    public void setValue17(String value17) {   this.value17 = value17;   }

    public String getValue18() {   return value18;   }
    public void setValue18(String value18) {   this.value18 = value18;   }

    // Returns the same field as getValue16(); the setter stores nothing.
    public String getValue16Alias() {  return value16; }
    public void setValue16Alias(String value) { }

    public String getValue9() {  return value9;   }
    public void setValue9(String value9) {  this.value9 = value9;   }

    public String getValue7() {   return value7;  }
    public void setValue7(String value7) {   this.value7 = value7;  }

    public String getValue8() {   return value8;   }
    public void setValue8(String value8) {   this.value8 = value8;   }

    public String getValue6() {  return value6;    }
    public void setValue6(String value6) {   this.value6 = value6;   }

    public String getValue14() {   return value14;   }
    public void setValue14(String value14) { this.value14 = value14;   }

    public String getValue12() {   return value12;   }
    public void setValue12(String value12) {   this.value12 = value12;   }

    public String getValue5() {   return value5;  }
    public void setValue5(String value5) {   this.value5 = value5;   }

    /**
     * From here to setValue3, the getter and setter on neighbouring lines name different fields,
     * such as getValue10 beside setValue15. Each field still has one of each, so match them by
     * number, not by position.
     */
    public String getValue10() {   return value10;   }
    public void setValue15(String value15) {   this.value15 = value15;   }

    public String getValue4() {  return value4;    }
    public void setValue10(String value10) {   this.value10 = value10;   }

    public String getValue3() {  return value3;    }
    public void setValue4(String value4) {   this.value4 = value4;   }

    public String getValue15() {  return value15;   }
    public void setValue3(String value3) {    this.value3 = value3;   }

    public String getValue11() {    return value11;  }
    public void setValue11(String value11) {   this.value11 = value11;   }

    /**
     * value20 has only this numbered pair; no descriptive method uses it.
     */
    public String getValue20() {
        return value20;
    }

    public void setValue20(String value20) {
        this.value20 = value20;
    }

    /**
     * Here setAmcName writes value1 and setAmcCode writes value2, the reverse of DeviceRecord.
     * Copying between the two classes by field number therefore swaps name and code.
     */
    public void setAmcName(String value1) {
        this.value1 = value1;
    }

    public String getAmcName() {
        return value1;
    }

    public void setAmcCode(String value2) {
        this.value2 = value2;
    }

    public String getAmcCode() {
        return value2;
    }

    public void setSchemeCode(String value3) {
        this.value3 = value3;
    }

    public String getSchemeCode() {
        return value3;
    }

    public void setShortName(String value4) {
        this.value4 = value4;
    }

    public String getSchemeName() {
        return value4;
    }

    public String getSchemeDisplayName() {
        return value4;
    }

    /**
     * Two similar names read different fields. getReinvest and getInvestFlag return value5, set by
     * setReinvest, while getReinvestFlag returns value6, set by setSchemeReinvest.
     */
    public void setReinvest(String value5) {
        this.value5 = value5;
    }

    public String getReinvest() {
        return value5;
    }

    public String getInvestFlag() {
        return value5;
    }

    public void setSchemeReinvest(String value6) {
        this.value6 = value6;
    }

    public String getReinvestFlag() {
        return value6;
    }

    /**
     * The value written by setNewPurchaseMinValue (value7) is read back as getMinAmount or
     * getMinimumAmount. The maximum in value8 and the unit limits in value9 and value10 have only
     * descriptive setters, and because all are strings, no check keeps a minimum below its
     * maximum.
     */
    public void setNewPurchaseMinValue(String value7) {
        this.value7 = value7;
    }

    public String getMinAmount() {
        return value7;
    }

    public String getMinimumAmount() {
        return value7;
    }

    public void setNewPurchaseMaxValue(String value8) {
        this.value8 = value8;
    }

    public void setMinUnits(String value9) {
        this.value9 = value9;
    }

    public void setMaxUnits(String value10) {
        this.value10 = value10;
    }

    public void setSchemeType(String value11) {
        this.value11 = value11;
    }

    public String getSchemeType() {
        return value11;
    }

    public void setPlanType(String value12) {
        this.value12 = value12;
    }

    public String getPlanType() {
        return value12;
    }

    /**
     * value13 is read back only through getValue13.
     */
    public void setOtherRtaFlag(String value13) {
        this.value13 = value13;
    }

    public void setCamsFlag(String value14) {
        this.value14 = value14;
    }

    public String getCamsFlag() {
        return value14;
    }

    /**
     * setEtfTag writes value15, which comes back as getSchemeStatus; there is no getEtfTag.
     */
    public void setEtfTag(String value15) {
        this.value15 = value15;
    }

    public String getSchemeStatus() {
        return value15;
    }

    public void setEtfUrl(String value16) {
        this.value16 = value16;
    }

    public String getEtfUrl() {
        return value16;
    }

    public void setEtfMessage(String value17) {
        this.value17 = value17;
    }

    public String getMessage() {
        return value17;
    }

    /**
     * value18 and value19 each come back under two names: what setSchemeAmount writes is read by
     * getCashLimitAmount and getConfirmationLimit, and what setAlterMessage writes is read by
     * getCashAlertMessage and getConfirmationMessage.
     */
    public void setSchemeAmount(String value18) {
        this.value18 = value18;
    }

    public String getCashLimitAmount() {
        return value18;
    }

    public String getConfirmationLimit() {
        return value18;
    }

    public void setAlterMessage(String value19) {
        this.value19 = value19;
    }

    public String getCashAlertMessage() {
        return value19;
    }

    public String getConfirmationMessage() {
        return value19;
    }
}
