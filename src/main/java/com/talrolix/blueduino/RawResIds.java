/*
 * Holds 52 compile-time int constants whose values run without a gap from 2131034112 to
 * 2131034163, in the same order as their alphabetical names. Because the run is dense, a value
 * minus ar gives a zero-based position: de is 2131034124 - 2131034112 = 12. The band does not
 * overlap LayoutIds, MiscResIds or ViewIds, so no value here equals one of theirs.
 */
package com.talrolix.blueduino;

/** automatically generated */
public final class RawResIds {
    /**
     * Base of the dense run: ar maps to position 0 and zw to position 51.
     */
    public static final int ar= 2131034112;
    public static final int at= 2131034113;
    public static final int au= 2131034114;
    public static final int be= 2131034115;
    public static final int bo= 2131034116;
    public static final int bw= 2131034117;
    public static final int bz= 2131034118;
    public static final int ca= 2131034119;
    public static final int ch= 2131034120;
    public static final int cl= 2131034121;
    public static final int co= 2131034122;
    public static final int cr= 2131034123;
    public static final int de= 2131034124;
    public static final int dk= 2131034125;
    public static final int ec= 2131034126;
    public static final int es= 2131034127;
    public static final int fr= 2131034128;
    public static final int gb= 2131034129;
    public static final int gt= 2131034130;
    public static final int hk= 2131034131;
    public static final int hn= 2131034132;
    public static final int ie= 2131034133;
    public static final int in= 2131034134;
    public static final int it= 2131034135;
    public static final int jm= 2131034136;
    public static final int li= 2131034137;
    public static final int lu= 2131034138;
    public static final int mc= 2131034139;
    public static final int mh= 2131034140;
    public static final int mt= 2131034141;
    public static final int mx= 2131034142;
    public static final int na= 2131034143;
    public static final int nz= 2131034144;
    public static final int pa= 2131034145;
    public static final int pe= 2131034146;
    public static final int ph= 2131034147;
    public static final int pk= 2131034148;
    public static final int pl= 2131034149;
    public static final int pr= 2131034150;
    public static final int py= 2131034151;
    /**
     * First of the three sfx_ entries, at positions 40 to 42 between py (39) and sg (43). A loop
     * over the range from ar to zw also visits these three, so code that treats the two-letter
     * names as one block must skip them.
     */
    public static final int sfx_click2= 2131034152;
    public static final int sfx_click_on_short= 2131034153;
    public static final int sfx_click_on_short2= 2131034154;
    public static final int sg= 2131034155;
    public static final int sv= 2131034156;
    public static final int tt= 2131034157;
    public static final int us= 2131034158;
    public static final int uy= 2131034159;
    public static final int ve= 2131034160;
    public static final int vi= 2131034161;
    public static final int za= 2131034162;
    public static final int zw= 2131034163;
}
