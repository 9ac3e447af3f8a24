/*
 * Keeps one record as 178 separate string fields, value1 to value178, each with its own numbered
 * getter and setter. Fields value1 through value56 also have descriptive getters and setters that
 * read and write those very same fields. Because several method names can map onto one field, a
 * write through any of them is seen by every reader of that field, and the last write wins.
 * Nothing is computed, parsed or checked, and every getter returns the stored reference, which is
 * null until first set. No call order is required. Fields from value57 on are reached only through
 * their numbered accessors or, for the protected ones, directly.
 */
package com.caldano.objects;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null.
 * There is no equals, hashCode or toString, so two records holding equal values compare unequal
 * and print in the default Object form. No method synchronizes, so an instance shared between
 * threads needs outside locking for writes to be seen reliably.
 */
public class CameraRecord {
    /**
     * Fields value1 to value56 back the descriptive accessors at the end of the class as well as
     * their numbered ones, so each is reachable under several method names. Changing the type of
     * one of these fields, or removing it, breaks every such method, not only its
     * getValueN/setValueN pair.
     */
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
    private String value11;
    private String value12;

    private String value13;
    private String value14;
    private String value15;
    private String value16;
    private String value17;
    private String value18;

    private String value19;
    private String value20;
    private String value21;
    private String value22;
    private String value23;
    private String value24;

    private String value25;
    private String value26;
    private String value27;
    private String value28;
    private String value29;
    private String value30;

    private String value31;
    private String value32;
    private String value33;
    private String value34;
    private String value35;
    private String value36;

    private String value37;
    private String value38;
    private String value39;
    private String value40;
    private String value41;
    private String value42;

    private String value43;
    private String value44;
    private String value45;
    private String value46;
    private String value47;
    private String value48;

    private String value49;
    private String value50;
    private String value51;
    private String value52;
    private String value53;
    private String value54;

    private String value55;
    private String value56;
    private String value57;
    /**
     * From value57 through value178 no descriptive method refers to the field. Each is written
     * only by its setValueN (or, for the protected ones, by direct assignment) and read only by
     * its getValueN, so nothing in this class gives these slots any meaning beyond their number.
     */
    private String value58;
    private String value59;
    private String value60;

    private String value61;
    private String value62;
    private String value63;
    private String value64;
    private String value65;
    private String value66;

    private String value67;
    private String value68;
    private String value69;
    private String value70;
    private String value71;
    private String value72;

    private String value73;
    private String value74;
    /**
     * value75 and every fourth field from value78 to value166 are protected, not private.
     * Subclasses and any class in com.caldano.objects can read or assign them directly, bypassing
     * the setters. A setter is therefore not the only way these fields change.
     */
    protected String value75;
    /**
     * The private fields that sit between the protected ones, such as value76 and value77 here,
     * change only through their setters. Each block of six mixes both kinds, so check the modifier
     * before relying on a field being written only by its setter.
     */
    private String value76;
    private String value77;
    protected String value78;

    private String value79;
    private String value80;
    private String value81;
    protected String value82;
    private String value83;
    private String value84;

    private String value85;
    protected String value86;
    private String value87;
    private String value88;
    private String value89;
    protected String value90;

    private String value91;
    private String value92;
    private String value93;
    protected String value94;
    private String value95;
    private String value96;

    private String value97;
    protected String value98;
    private String value99;
    private String value100;
    private String value101;
    protected String value102;

    private String value103;
    private String value104;
    private String value105;
    protected String value106;
    private String value107;
    private String value108;

    private String value109;
    protected String value110;
    private String value111;
    private String value112;
    private String value113;
    protected String value114;

    private String value115;
    private String value116;
    private String value117;
    protected String value118;
    private String value119;
    private String value120;

    private String value121;
    protected String value122;
    private String value123;
    private String value124;
    private String value125;
    protected String value126;

    private String value127;
    private String value128;
    private String value129;
    protected String value130;
    private String value131;
    private String value132;

    private String value133;
    protected String value134;
    private String value135;
    private String value136;
    private String value137;
    protected String value138;

    private String value139;
    private String value140;
    private String value141;
    protected String value142;
    private String value143;
    private String value144;

    private String value145;
    protected String value146;
    private String value147;
    private String value148;
    private String value149;
    protected String value150;

    private String value151;
    private String value152;
    private String value153;
    protected String value154;
    private String value155;
    private String value156;

    private String value157;
    protected String value158;
    private String value159;
    private String value160;
    private String value161;
    protected String value162;

    private String value163;
    private String value164;
    private String value165;
    protected String value166;
    private String value167;
    private String value168;

    /**
     * Past value166 no field is protected: value167 through value178, twelve in all, are private
     * like their neighbours value163 to value165, and change only through their setValueN methods.
     */
    private String value169;
    private String value170;
    private String value171;
    private String value172;
    private String value173;
    private String value174;
    private String value175;
    private String value176;
    private String value177;
    private String value178;

    /**
     * The numbered accessors follow no numeric order, so search by name to find a field's pair;
     * every one of the 178 fields has exactly one getter and one setter here. Each setter stores
     * its argument unchanged, including null or an empty string, and each getter returns the
     * stored reference. They share fields with the descriptive methods, so setValue2("X") followed
     * by getInvestorName() returns "X", and setPanNumber("Y") followed by getValue1() returns "Y".
     */
    public String getValue127() { return value127; }
    public void setValue127(String value127) { this.value127 = value127; }

    public String getValue138() { return value138;  }
    public void setValue138(String value138) {  this.value138 = value138; }

    public String getValue167() {  return value167; }
    public void setValue167(String value167) { this.value167 = value167; }

    public String getValue105() { return value105; }
    public void setValue105(String value105) { this.value105 = value105; }

    public String getValue50() { return value50; }
    public void setValue50(String value50) { this.value50 = value50; }

    public String getValue163() {  return value163; }
    public void setValue163(String value163) { this.value163 = value163; }

    public String getValue101() { return value101; }
    public void setValue101(String value101) { this.value101 = value101; }

    public String getValue56() { return value56; }
    public void setValue56(String value56) { this.value56 = value56; }

    public String getValue67() { return value67; }
    public void setValue67(String value67) { this.value67 = value67; }

    public String getValue97() {  return value97;   }
    public void setValue97(String value97) {  this.value97 = value97; }

    public String getValue62() {   return value62; }
    public void setValue62(String value62) {   this.value62 = value62; }

    public String getValue120() {  return value120;  }
    public void setValue120(String value120) { this.value120 = value120; }

    public String getValue45() {  return value45; }
    public void setValue45(String value45) {  this.value45 = value45; }

    public String getValue47() {  return value47; }
    public void setValue47(String value47) { this.value47 = value47; }

    public String getValue124() {  return value124; }
    public void setValue124(String value124) {  this.value124 = value124; }

    public String getValue91() {   return value91; }
    public void setValue91(String value91) {   this.value91 = value91; }

    public String getValue53() {   return value53;  }
    public void setValue53(String value53) {   this.value53 = value53;  }

    public String getValue128() {   return value128; }
    public void setValue128(String value128) { this.value128 = value128; }

    public String getValue143() {  return value143; }
    public void setValue143(String value143) { this.value143 = value143; }

    public String getValue59() {  return value59;   }
    public void setValue59(String value59) {  this.value59 = value59; }

    public String getValue136() { return value136; }
    public void setValue136(String value136) { this.value136 = value136;  }

    public String getValue98() { return value98; }
    public void setValue98(String value98) { this.value98 = value98; }

    public String getValue71() { return value71; }
    public void setValue71(String value71) { this.value71 = value71; }

    public String getValue148() { return value148; }
    public void setValue148(String value148) { this.value148 = value148; }

    public String getValue102() { return value102; }
    public void setValue102(String value102) { this.value102 = value102; }

    public String getValue68() { return value68; }
    public void setValue68(String value68) { this.value68 = value68; }

    public String getValue108() {  return value108; }
    public void setValue108(String value108) { this.value108 = value108; }

    public String getValue106() {   return value106;  }
    public void setValue106(String value106) { this.value106 = value106;  }

    public String getValue65() { return value65;  }
    public void setValue65(String value65) { this.value65 = value65; }

    public String getValue116() { return value116; }
    public void setValue116(String value116) { this.value116 = value116;  }

    public String getValue110() { return value110; }
    public void setValue110(String value110) { this.value110 = value110; }

    public String getValue146() { return value146;  }
    public void setValue146(String value146) { this.value146 = value146; }

    public String getValue104() { return value104; }
    public void setValue104(String value104) { this.value104 = value104; }

    public String getValue118() { return value118; }
    public void setValue118(String value118) { this.value118 = value118; }

    public String getValue113() {  return value113;  }
    public void setValue113(String value113) {   this.value113 = value113;  }

    public String getValue152() {  return value152;  }
    public void setValue152(String value152) {  this.value152 = value152;  }

    public String getValue139() { return value139; }
    public void setValue139(String value139) { this.value139 = value139;  }

    public String getValue51() { return value51;  }
    public void setValue51(String value51) { this.value51 = value51;  }

    public String getValue132() { return value132;  }
    public void setValue132(String value132) { this.value132 = value132; }

    public String getValue114() { return value114;  }
    public void setValue114(String value114) { this.value114 = value114; }

    public String getValue150() {  return value150; }
    public void setValue150(String value150) { this.value150 = value150; }

    public String getValue112() { return value112;  }
    public void setValue112(String value112) { this.value112 = value112; }

    public String getValue24() { return value24;  }
    public void setValue24(String value24) {  this.value24 = value24; }

    public String getValue154() { return value154; }
    public void setValue154(String value154) { this.value154 = value154; }

    public String getValue144() {  return value144;  }
    public void setValue144(String value144) { this.value144 = value144;  }

    public String getValue18() {  return value18; }
    public void setValue18(String value18) {  this.value18 = value18; }

    public String getValue158() {  return value158;  }
    public void setValue158(String value158) { this.value158 = value158; }

    public String getValue140() { return value140; }
    public void setValue140(String value140) { this.value140 = value140; }

    public String getValue21() { return value21; }
    public void setValue21(String value21) { this.value21 = value21; }

    public String getValue166() { return value166; }
    public void setValue166(String value166) {this.value166 = value166;  }

    public String getValue160() { return value160;  }
    public void setValue160(String value160) { this.value160 = value160;  }

    public String getValue27() { return value27; }
    public void setValue27(String value27) {  this.value27 = value27;  }

    public String getValue162() { return value162; }
    public void setValue162(String value162) { this.value162 = value162;  }

    public String getValue168() {  return value168;  }
    public void setValue168(String value168) { this.value168 = value168; }

    public String getValue15() {  return value15;  }
    public void setValue15(String value15) { this.value15 = value15;  }

    public String getValue77() {  return value77;  }
    public void setValue77(String value77) { this.value77 = value77;  }

    public String getValue156() {  return value156;   }
    public void setValue156(String value156) {  this.value156 = value156;   }

    public String getValue6() {   return value6;  }
    public void setValue6(String value6) {  this.value6 = value6;   }

    public String getValue85() {   return value85;  }
    public void setValue85(String value85) {  this.value85 = value85;  }

    public String getValue171() {   return value171;  }
    public void setValue171(String value171) { this.value171 = value171; }

    public String getValue117() {  return value117; }
    public void setValue117(String value117) {  this.value117 = value117; }

    public String getValue93() {   return value93;  }
    public void setValue93(String value93) { this.value93 = value93; }

    public String getValue164() {   return value164;  }
    public void setValue164(String value164) { this.value164 = value164; }

    public String getValue17() {   return value17; }
    public void setValue17(String value17) {  this.value17 = value17;  }

    public String getValue74() {  return value74; }
    public void setValue74(String value74) { this.value74 = value74; }

    public String getValue177() {  return value177; }
    public void setValue177(String value177) { this.value177 = value177; }

    public String getValue14() {  return value14; }
    public void setValue14(String value14) { this.value14 = value14; }

    public String getValue81() {  return value81;  }
    public void setValue81(String value81) {  this.value81 = value81;   }

    public String getValue5() {  return value5;  }
    public void setValue5(String value5) {  this.value5 = value5;  }

    public String getValue11() {  return value11;   }
    public void setValue11(String value11) {   this.value11 = value11;   }

    public String getValue89() {  return value89;  }
    public void setValue89(String value89) { this.value89 = value89;  }

    public String getValue174() {   return value174;  }
    public void setValue174(String value174) { this.value174 = value174; }

    public String getValue75() {   return value75;  }
    public void setValue75(String value75) {  this.value75 = value75;   }

    public String getValue151() { return value151;  }
    public void setValue151(String value151) { this.value151 = value151;  }

    public String getValue8() {  return value8;   }
    public void setValue8(String value8) {   this.value8 = value8;   }

    public String getValue153() {  return value153;  }
    public void setValue153(String value153) { this.value153 = value153;  }

    public String getValue159() {  return value159;  }
    public void setValue159(String value159) { this.value159 = value159; }

    public String getValue2() { return value2;   }
    public void setValue2(String value2) { this.value2 = value2;   }

    public String getValue170() {   return value170; }
    public void setValue170(String value170) { this.value170 = value170; }

    public String getValue157() { return value157;  }
    public void setValue157(String value157) {  this.value157 = value157;  }

    public String getValue147() { return value147; }
    public void setValue147(String value147) { this.value147 = value147;  }

    public String getValue100() { return value100;   }
    public void setValue100(String value100) { this.value100 = value100;  }

    public String getValue49() { return value49;   }
    public void setValue49(String value49) { this.value49 = value49;   }

    public String getValue161() { return value161; }
    public void setValue161(String value161) { this.value161 = value161; }

    public String getValue155() { return value155; }
    public void setValue155(String value155) { this.value155 = value155; }

    public String getValue37() { return value37;  }
    public void setValue37(String value37) {  this.value37 = value37;   }

    public String getValue58() { return value58; }
    public void setValue58(String value58) { this.value58 = value58;  }

    public String getValue78() { return value78; }
    public void setValue78(String value78) { this.value78 = value78;  }

    public String getValue176() { return value176;   }
    public void setValue176(String value176) { this.value176 = value176;  }

    public String getValue79() { return value79; }
    public void setValue79(String value79) { this.value79 = value79;   }

    public String getValue95() { return value95;  }
    public void setValue95(String value95) { this.value95 = value95;   }

    public String getValue82() {  return value82;  }
    public void setValue82(String value82) { this.value82 = value82;  }

    public String getValue1() {  return value1;  }
    public void setValue1(String value1) { this.value1 = value1;  }

    public String getValue52() {   return value52;   }
    public void setValue52(String value52) { this.value52 = value52;   }

    public String getValue99() {  return value99;  }
    public void setValue99(String value99) { this.value99 = value99;   }

    public String getValue86() { return value86; }
    public void setValue86(String value86) { this.value86 = value86;   }

    public String getValue9() {   return value9;   }
    public void setValue9(String value9) {   this.value9 = value9;   }

    public String getValue111() {  return value111;   }
    public void setValue111(String value111) {this.value111 = value111;  }

    public String getValue103() {  return value103;   }
    public void setValue103(String value103) {  this.value103 = value103;   }

    public String getValue94() { return value94;    }
    public void setValue94(String value94) {   this.value94 = value94;   }

    public String getValue129() {  return value129;   }
    public void setValue129(String value129) {  this.value129 = value129;   }

    public String getValue4() {   return value4;   }
    public void setValue4(String value4) {   this.value4 = value4;   }

    public String getValue34() {  return value34;   }
    public void setValue34(String value34) {   this.value34 = value34;   }

    public String getValue90() {    return value90;   }
    public void setValue90(String value90) {   this.value90 = value90;   }

    public String getValue165() {   return value165;   }
    public void setValue165(String value165) {   this.value165 = value165;   }

    public String getValue64() {    return value64;   }
    public void setValue64(String value64) { this.value64 = value64;   }

    public String getValue69() {   return value69;   }
    public void setValue69(String value69) {   this.value69 = value69;   }

    public String getValue121() {    return value121;   }
    public void setValue121(String value121) { this.value121 = value121;  }

    public String getValue169() {   return value169;  }
    public void setValue169(String value169) { this.value169 = value169;   }

    public String getValue25() {    return value25;   }
    public void setValue25(String value25) {  this.value25 = value25;   }

    public String getValue72() {    return value72;   }
    public void setValue72(String value72) {  this.value72 = value72;   }

    public String getValue125() {  return value125;   }
    public void setValue125(String value125) {    this.value125 = value125;   }

    public String getValue172() {    return value172;  }
    public void setValue172(String value172) {   this.value172 = value172;   }

    public String getValue28() {   return value28;   }
    public void setValue28(String value28) {    this.value28 = value28;   }

    public String getValue173() {    return value173;   }
    public void setValue173(String value173) {    this.value173 = value173;  }

    public String getValue23() {  return value23;    }
    public void setValue23(String value23) {   this.value23 = value23;   }

    public String getValue133() {   return value133;   }
    public void setValue133(String value133) {    this.value133 = value133;   }

    public String getValue42() {  return value42;  }
    public void setValue42(String value42) {   this.value42 = value42;   }

    public String getValue73() {   return value73;  }
    public void setValue73(String value73) {   this.value73 = value73;   }

    public String getValue29() {   return value29;   }
    public void setValue29(String value29) {   this.value29 = value29;   }

    public String getValue137() {    return value137;  }
    public void setValue137(String value137) {   this.value137 = value137;   }

    public String getValue22() {    return value22;   }
    public void setValue22(String value22) {   this.value22 = value22;   }

    public String getValue76() {   return value76;   }
    public void setValue76(String value76) {   this.value76 = value76;   }

    public String getValue35() {    return value35;  }
    public void setValue35(String value35) {   this.value35 = value35;   }

    public String getValue12() {  return value12;   }
    public void setValue12(String value12) {   this.value12 = value12;   }

    public String getValue54() {   return value54;   }
    public void setValue54(String value54) {   this.value54 = value54;   }

    public String getValue80() {  return value80;   }
    public void setValue80(String value80) {  this.value80 = value80;    }

    public String getValue20() {   return value20;   }
    public void setValue20(String value20) {   this.value20 = value20;   }

    public String getValue141() {   return value141;   }
    public void setValue141(String value141) {   this.value141 = value141;  }

    public String getValue63() {   return value63;  }
    public void setValue63(String value63) {   this.value63 = value63;   }

    public String getValue84() {   return value84;   }
    public void setValue84(String value84) {   this.value84 = value84;   }

    public String getValue26() {  return value26;   }
    public void setValue26(String value26) {   this.value26 = value26;   }

    public String getValue175() {   return value175;   }
    public void setValue175(String value175) {  this.value175 = value175;   }

    public String getValue115() {   return value115;  }
    public void setValue115(String value115) {   this.value115 = value115;  }

    public String getValue96() {   return value96;   }
    public void setValue96(String value96) {   this.value96 = value96;   }

    public String getValue32() {   return value32;   }
    public void setValue32(String value32) { this.value32 = value32;  }

    public String getValue178() {   return value178;   }
    public void setValue178(String value178) {  this.value178 = value178;   }

    public String getValue119() {   return value119;  }
    public void setValue119(String value119) {   this.value119 = value119;   }

    public String getValue55() {   return value55;    }
    public void setValue55(String value55) {   this.value55 = value55;   }

    public String getValue57() {   return value57;   }
    public void setValue57(String value57) {   this.value57 = value57;   }

    public String getValue3() {   return value3;  }
    public void setValue3(String value3) {   this.value3 = value3;  }

    public String getValue40() {   return value40;   }
    public void setValue40(String value40) {   this.value40 = value40;  }

    public String getValue88() {  return value88;   }
    public void setValue88(String value88) {   this.value88 = value88;   }

    public String getValue44() {   return value44;   }
    public void setValue44(String value44) {  this.value44 = value44;  }

    public String getValue145() {   return value145;   }
    public void setValue145(String value145) {   this.value145 = value145;  }

    public String getValue46() {   return value46;   }
    public void setValue46(String value46) {   this.value46 = value46;  }

    public String getValue92() {   return value92;   }
    public void setValue92(String value92) {   this.value92 = value92;   }

    public String getValue41() {   return value41;  }
    public void setValue41(String value41) { this.value41 = value41; }

    public String getValue149() {   return value149;  }
    public void setValue149(String value149) {   this.value149 = value149;  }

    public String getValue43() {   return value43;   }
    public void setValue43(String value43) {   this.value43 = value43;  }

    public String getValue70() {   return value70;   }
    public void setValue70(String value70) {  this.value70 = value70;   }

    public String getValue38() {   return value38;  }
    public void setValue38(String value38) { this.value38 = value38; }

    public String getValue66() {   return value66;    }
    public void setValue66(String value66) {   this.value66 = value66;   }

    public String getValue10() {   return value10;    }
    public void setValue10(String value10) {    this.value10 = value10;  }

    public String getValue30() {   return value30;   }
    public void setValue30(String value30) {   this.value30 = value30;  }

    public String getValue60() {   return value60;   }
    public void setValue60(String value60) {   this.value60 = value60;  }

    public String getValue122() {   return value122;   }
    public void setValue122(String value122) {  this.value122 = value122;   }

    public String getValue7() {   return value7;  }
    public void setValue7(String value7) {   this.value7 = value7;  }

    public String getValue33() {   return value33;  }
    public void setValue33(String value33) { this.value33 = value33;  }

    public String getValue109() {   return value109;  }
    public void setValue109(String value109) {   this.value109 = value109; }

    public String getValue39() {   return value39;   }
    public void setValue39(String value39) {   this.value39 = value39;  }

    public String getValue13() {   return value13;  }
    public void setValue13(String value13) {   this.value13 = value13;  }

    public String getValue107() {   return value107;  }
    public void setValue107(String value107) {   this.value107 = value107;   }

    public String getValue48() {   return value48;   }
    public void setValue48(String value48) {   this.value48 = value48;   }

    public String getValue61() {   return value61;   }
    public void setValue61(String value61) {   this.value61 = value61;   }

    public String getValue16() {   return value16;   }
    public void setValue16(String value16) {   this.value16 = value16;   }

    public String getValue123() {   return value123;   }
    public void setValue123(String value123) {   this.value123 = value123;   }

    public String getValue126() {  return value126;   }
    public void setValue126(String value126) { this.value126 = value126;    }

    public String getValue36() {   return value36;   }
    public void setValue36(String value36) { this.value36 = value36;   }

    public String getValue31() {   return value31;   }
    public void setValue31(String value31) {   this.value31 = value31;   }

    public String getValue130() {   return value130;   }
    public void setValue130(String value130) {   this.value130 = value130;   }

    public String getValue131() {   return value131;   }
    public void setValue131(String value131) { this.value131 = value131;  }

    public String getValue87() {   return value87;   }
    public void setValue87(String value87) {  this.value87 = value87;  }

    public String getValue134() {    return value134;    }
    public void setValue134(String value134) {   this.value134 = value134;   }

    public String getValue83() {   return value83;   }
    public void setValue83(String value83) {  this.value83 = value83;  }

    public String getValue19() {   return value19;    }
    public void setValue19(String value19) {  this.value19 = value19;   }

    public String getValue142() {   return value142;   }
    public void setValue142(String value142) {  this.value142 = value142;   }

    public String getValue135() {   return value135;   }
    public void setValue135(String value135) { this.value135 = value135;   }

    /**
     * Two descriptive setters write value1, as does setValue1. They are interchangeable and the
     * last one called wins: setPanNumber("A") followed by setInvestorPan("B") leaves getPan(),
     * getFirstHolderPan() and getValue1() all returning "B".
     */
    public void setPanNumber(String value1) {
        this.value1 = value1;
    }

    public void setInvestorPan(String value1) {
        this.value1 = value1;
    }

    /**
     * getPan and getFirstHolderPan read the same field, so a record cannot hold separate values
     * for them.
     */
    public String getPan() {
        return value1;
    }

    public String getFirstHolderPan() {
        return value1;
    }

    /**
     * value2 has three descriptive setters (setName, setInvestorFirstName and, further down,
     * setFirstHolderName) and three descriptive getters. setInvestorFirstName stores into the same
     * single field that getInvestorName and getNameOfIndividual return whole, and no code here
     * splits or joins parts of a name.
     */
    public void setName(String value2) {
        this.value2 = value2;
    }

    public void setInvestorFirstName(String value2) {
        this.value2 = value2;
    }

    public String getInvestorName() {
        return value2;
    }

    public String getFirstHolderName() {
        return value2;
    }

    public String getNameOfIndividual() {
        return value2;
    }

    public void setFirstHolderName(String value2) {
        this.value2 = value2;
    }

    /**
     * value3 is the only date of birth for the first holder. It is kept as the caller's string,
     * unparsed, so getDob and getFirstHolderDob return exactly what setDateOfBirth or setValue3
     * stored, in whatever format that was, or null if neither was called.
     */
    public void setDateOfBirth(String value3) {
        this.value3 = value3;
    }

    public String getDob() {
        return value3;
    }

    public String getFirstHolderDob() {
        return value3;
    }

    public void setGender(String value4) {
        this.value4 = value4;
    }

    public String getGender() {
        return value4;
    }

    /**
     * setAddressLineOne and setAddress1 both write value5. The three address lines in value5,
     * value6 and value7 are stored separately, and nothing in the class combines them.
     */
    public void setAddressLineOne(String value5) {
        this.value5 = value5;
    }

    public void setAddress1(String value5) {
        this.value5 = value5;
    }

    public String getAddress1() {
        return value5;
    }

    /**
     * getAddress returns only value5, exactly as getAddress1 does. A caller that wants the whole
     * address must also read getAddress2 and getAddress3 and join the parts itself.
     */
    public String getAddress() {
        return value5;
    }

    public void setAddressLineTwo(String value6) {
        this.value6 = value6;
    }

    public void setAddress2(String value6) {
        this.value6 = value6;
    }

    public String getAddress2() {
        return value6;
    }

    public void setAddressLineThree(String value7) {
        this.value7 = value7;
    }

    public void setAddress3(String value7) {
        this.value7 = value7;
    }

    public String getAddress3() {
        return value7;
    }

    public void setCity(String value8) {
        this.value8 = value8;
    }

    public String getCity() {
        return value8;
    }

    /**
     * setPinCode and getPincode differ in capitalisation but share value9, so a search for one
     * spelling will not find the other.
     */
    public void setPinCode(String value9) {
        this.value9 = value9;
    }

    public String getPincode() {
        return value9;
    }

    public void setState(String value10) {
        this.value10 = value10;
    }

    public String getState() {
        return value10;
    }

    public void setCountry(String value11) {
        this.value11 = value11;
    }

    public String getCountry() {
        return value11;
    }

    /**
     * getCountryOfCitizenship reads value11, the same field that getCountry returns and setCountry
     * writes, so the two getters cannot return different values.
     */
    public String getCountryOfCitizenship() {
        return value11;
    }

    /**
     * Three similarly named getters read three different fields. getMobile and getMobileNumber
     * return value12, set here; getMobileNumbers returns value34, set by setRawMobileNo;
     * getMobileNo returns value35, set by setMobileNo. Writing through one of these setters leaves
     * the other two fields unchanged.
     */
    public void setMobileNumber(String value12) {
        this.value12 = value12;
    }

    public String getMobile() {
        return value12;
    }

    public String getMobileNumber() {
        return value12;
    }

    /**
     * setContactMobileNumber writes value13, not value12. Among the descriptive getters only
     * getContactDetail reads it back, so it stays independent of setMobileNumber.
     */
    public void setContactMobileNumber(String value13) {
        this.value13 = value13;
    }

    public String getContactDetail() {
        return value13;
    }

    /**
     * setOfficePhone (value14) and setResidencePhone (value15) have no descriptive getters. Their
     * values come back only through getValue14 and getValue15.
     */
    public void setOfficePhone(String value14) {
        this.value14 = value14;
    }

    public void setResidencePhone(String value15) {
        this.value15 = value15;
    }

    /**
     * Joint holder one and second holder share the same slots. setJointHolderOnePan and
     * setSecondHolderPan both write value16, and setJointHolderOneName and setSecondHolderName
     * both write value17, so getSecondHolderPan and getSecondHolderName return whichever value was
     * set last.
     */
    public void setJointHolderOnePan(String value16) {
        this.value16 = value16;
    }

    public String getSecondHolderPan() {
        return value16;
    }

    public void setSecondHolderPan(String value16) {
        this.value16 = value16;
    }

    public void setJointHolderOneName(String value17) {
        this.value17 = value17;
    }

    public String getSecondHolderName() {
        return value17;
    }

    public void setSecondHolderName(String value17) {
        this.value17 = value17;
    }

    /**
     * value18, written here, has no descriptive getter; only getValue18 reads it.
     */
    public void setJointHolderOneEmail(String value18) {
        this.value18 = value18;
    }

    /**
     * Joint holder two maps onto the third-holder accessors. setJointHolderTwoPan and
     * setThirdHolderPan both write value19, and setJointHolderTwoName and setThirdHolderName both
     * write value20.
     */
    public void setJointHolderTwoPan(String value19) {
        this.value19 = value19;
    }

    public String getThirdHolderPan() {
        return value19;
    }

    public void setThirdHolderPan(String value19) {
        this.value19 = value19;
    }

    public void setJointHolderTwoName(String value20) {
        this.value20 = value20;
    }

    public String getThirdHolderName() {
        return value20;
    }

    public void setThirdHolderName(String value20) {
        this.value20 = value20;
    }

    /**
     * value21 and value22, written by setJointHolderTwoMobile and setJointHolderTwoEmail, are read
     * only through getValue21 and getValue22.
     */
    public void setJointHolderTwoMobile(String value21) {
        this.value21 = value21;
    }

    public void setJointHolderTwoEmail(String value22) {
        this.value22 = value22;
    }

    /**
     * Joint holder three, in value23 to value26, has setters only. No descriptive getter reads
     * these four fields: getThirdHolderPan and getThirdHolderName read value19 and value20
     * instead, so values set here come back only through getValue23 to getValue26.
     */
    public void setJointHolderThreePan(String value23) {
        this.value23 = value23;
    }

    public void setJointHolderThreeName(String value24) {
        this.value24 = value24;
    }

    public void setJointHolderThreeMobile(String value25) {
        this.value25 = value25;
    }

    public void setJointHolderThreeEmail(String value26) {
        this.value26 = value26;
    }

    /**
     * setIpvFlag (value27), setKraCode (value29) and setSignFlag (value30) have no descriptive
     * getters; read them back with getValue27, getValue29 and getValue30.
     */
    public void setIpvFlag(String value27) {
        this.value27 = value27;
    }

    /**
     * setKycMode writes value28, which is read back under a different name, getKycStatus. There is
     * no getKycMode and no setKycStatus, so these two names must be used as a pair.
     */
    public void setKycMode(String value28) {
        this.value28 = value28;
    }

    public String getKycStatus() {
        return value28;
    }

    public void setKraCode(String value29) {
        this.value29 = value29;
    }

    public void setSignFlag(String value30) {
        this.value30 = value30;
    }

    /**
     * value31 has two setters, setApplicantKycMode and setVerificationStatus, and one descriptive
     * getter, getAppKycMode. Whichever setter runs later replaces the value stored by the other.
     */
    public void setApplicantKycMode(String value31) {
        this.value31 = value31;
    }

    public String getAppKycMode() {
        return value31;
    }

    public void setVerificationStatus(String value31) {
        this.value31 = value31;
    }

    /**
     * value32 follows the same pattern as value31: setKycModeMessage and setVerificationMessage
     * overwrite each other, and getAppKycModeMessage returns whichever was written last.
     */
    public void setKycModeMessage(String value32) {
        this.value32 = value32;
    }

    public String getAppKycModeMessage() {
        return value32;
    }

    public void setVerificationMessage(String value32) {
        this.value32 = value32;
    }

    /**
     * setTaxStatusCode and getTaxStatus share value33. The code is stored as given and is not
     * mapped to any other form.
     */
    public void setTaxStatusCode(String value33) {
        this.value33 = value33;
    }

    public String getTaxStatus() {
        return value33;
    }

    /**
     * setRawMobileNo stores value34 untouched, and getMobileNumbers returns that same string.
     * Nothing here splits it into several numbers or cleans the raw text.
     */
    public void setRawMobileNo(String value34) {
        this.value34 = value34;
    }

    public String getMobileNumbers() {
        return value34;
    }

    public void setMobileNo(String value35) {
        this.value35 = value35;
    }

    public String getMobileNo() {
        return value35;
    }

    /**
     * The second and third holders' dates of birth sit in value36 and value37, apart from those
     * holders' other fields in value16, value17, value19 and value20. Like value3, they are
     * unparsed strings.
     */
    public void setSecondHolderDob(String value36) {
        this.value36 = value36;
    }

    public String getSecondHolderDob() {
        return value36;
    }

    public void setThirdHolderDob(String value37) {
        this.value37 = value37;
    }

    public String getThirdHolderDob() {
        return value37;
    }

    /**
     * From here to the end every method is a getter, covering value38 to value56, and none of
     * these fields has a descriptive setter. They stay null unless setValue38 to setValue56 filled
     * them. getEmail and getEmailId both return value38.
     */
    public String getEmail() {
        return value38;
    }

    public String getEmailId() {
        return value38;
    }

    /**
     * The declaration and relation values for email (value39, value40) and for mobile (value41,
     * value42) are four separate fields, and nothing checks them against each other or against
     * value38 and value12.
     */
    public String getEmailDeclaration() {
        return value39;
    }

    public String getEmailRelation() {
        return value40;
    }

    public String getMobileDeclaration() {
        return value41;
    }

    public String getMobileRelation() {
        return value42;
    }

    /**
     * getFatcaFlag and getUboFlag return value43 and value44 as raw strings, so code that compares
     * them must also handle null.
     */
    public String getFatcaFlag() {
        return value43;
    }

    public String getUboFlag() {
        return value44;
    }

    /**
     * The guardian getters read value45 to value47, which are separate from every holder field, so
     * a PAN stored in value46 is not returned by getPan or by any other holder getter.
     */
    public String getGuardianName() {
        return value45;
    }

    public String getGuardianPan() {
        return value46;
    }

    public String getGuardianRelation() {
        return value47;
    }

    public String getIncomeSlab() {
        return value48;
    }

    public String getOccupation() {
        return value49;
    }

    public String getFatherName() {
        return value50;
    }

    public String getMotherName() {
        return value51;
    }

    public String getPlaceOfBirth() {
        return value52;
    }

    public String getProofOfAddress() {
        return value53;
    }

    /**
     * getDocType and getDocNumber read value54 and value55 independently. Nothing checks that a
     * number is present when a type is, or the other way round.
     */
    public String getDocType() {
        return value54;
    }

    public String getDocNumber() {
        return value55;
    }

    /**
     * value56 is the highest-numbered field that has a descriptive accessor; every later field is
     * reachable only through its numbered pair.
     */
    public String getAdditionalInfo() {
        return value56;
    }
}
