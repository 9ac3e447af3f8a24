/*
 * Holds ten string values, value1 to value10, each with a numbered getter and setter and with
 * descriptive accessors that share the same fields. Several descriptive setters write one field,
 * so setNetInvested and setCostValue, for example, overwrite each other. Values named as amounts,
 * the xirr figure and day counts are kept as strings, with no parsing or arithmetic.
 */
package com.caldano.objects;

public class DeviceRecord {
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private String value7;
    private String value8;
    private String value9;
    private String value10;


    public String getValue1() {
        return value1;
    }
    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }
    public void setValue2(String value2) { this.value2 = value2; }

    public String getValue5() {
        return value5;
    }
    public void setValue5(String value5) {
        this.value5 = value5;
    }

    public String getValue4() {
        return value4;
    }
    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getValue3() {
        return value3;
    }
    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue9() {
        return value9;
    }
    public void setValue9(String value9) {
        this.value9 = value9;
    }


    public String getValue8() {
        return value8;
    }
    public void setValue8(String value8) {
        this.value8 = value8;
    }

    public String getValue10() {
        return value10;
    }
    public void setValue10(String value10) {
        this.value10 = value10;
    }

    public String getValue7() {
        return value7;
    }
    public void setValue7(String value7) {
        this.value7 = value7;
    }

    public String getValue6() {
        return value6;
    }
    public void setValue6(String value6) {
        this.value6 = value6;
    }

    /**
     * setAmcCode writes value1 and setAmcName writes value2, the reverse of ConfigRecord.
     * getAmcCode and getCode both read value1.
     */
    public void setAmcCode(String value1) {
        this.value1 = value1;
    }

    public String getAmcCode() {
        return value1;
    }

    public String getCode() {
        return value1;
    }

    public void setAmcName(String value2) {
        this.value2 = value2;
    }

    public String getAmcName() {
        return value2;
    }

    /**
     * getName and getFundName return value2, the same string that getAmcName returns.
     */
    public String getName() {
        return value2;
    }

    public String getFundName() {
        return value2;
    }

    public void setNetInvested(String value3) {
        this.value3 = value3;
    }

    public String getNetInvested() {
        return value3;
    }

    /**
     * setCostValue writes value3 just as setNetInvested does, so getNetInvested and getCostValue
     * return whichever value was set last.
     */
    public void setCostValue(String value3) {
        this.value3 = value3;
    }

    public String getCostValue() {
        return value3;
    }

    public void setCurrentMarketValue(String value4) {
        this.value4 = value4;
    }

    public String getCurrentMarketValue() {
        return value4;
    }

    /**
     * setMarketValue and setCurrentMarketValue both write value4.
     */
    public void setMarketValue(String value4) {
        this.value4 = value4;
    }

    public String getMarketValue() {
        return value4;
    }

    public void setAppreciation(String value5) {
        this.value5 = value5;
    }

    public String getAppreciation() {
        return value5;
    }

    public void setXirr(String value6) {
        this.value6 = value6;
    }

    public String getXirr() {
        return value6;
    }

    public void setWeightDays(String value7) {
        this.value7 = value7;
    }

    public String getWeightDays() {
        return value7;
    }

    /**
     * setWeightedAvgDays writes value7 as setWeightDays does; the value is read back only as
     * getWeightDays or getValue7.
     */
    public void setWeightedAvgDays(String value7) {
        this.value7 = value7;
    }

    public void setSrNo(String value8) {
        this.value8 = value8;
    }

    public String getSrNo() {
        return value8;
    }

    public void setCamsFlag(String value9) {
        this.value9 = value9;
    }

    public String getCamsFlag() {
        return value9;
    }

    public void setRtaType(String value10) {
        this.value10 = value10;
    }

    public String getRtaType() {
        return value10;
    }
}
