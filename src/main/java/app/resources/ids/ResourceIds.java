/*
 * Supplies two kinds of public constants: int arrays of attribute ids, and int index constants
 * that each name one array by its number and one zero-based position in it. A caller reads
 * STYLEABLE_n[STYLEABLE_n_INDEX_k] to get the id stored at position k, so an index constant only
 * has meaning next to the array whose number it carries. The class declares no methods, and these
 * constants are all the state it shares. The one rule tying the two kinds together is that each
 * index value must equal the real position of its id in the named array.
 */
package app.resources.ids;

/**
 * Styleable attribute id arrays, each with constants giving the index of an attribute within its array.
 */
public final class ResourceIds {
    /**
     * Each index constant's value is the number after INDEX in its name. Here STYLEABLE_26_INDEX_7
     * = 7 selects STYLEABLE_26[7], which is 2130968742: the first 10-digit entry, after the seven
     * 8-digit entries at positions 0 to 6.
     */
    public static final int STYLEABLE_26_INDEX_7 = 7;
    /**
     * STYLEABLE_74 has ten entries, so its valid positions run from 0 to 9. Position 6 holds
     * 2130969117, after 16843191 to 16843194 at 0 to 3, 2130969104 at 4 and 2130969116 at 5.
     */
    public static final int STYLEABLE_74_INDEX_6 = 6;
    /**
     * Selects STYLEABLE_94[5], which is 2130969109. The array starts 2130968650, 2130968950,
     * 2130969102, 2130969103, 2130969108, so this is the sixth entry.
     */
    public static final int STYLEABLE_94_INDEX_5 = 5;
    /**
     * STYLEABLE_123 has 16 entries, positions 0 to 15. Position 14 holds 2130969769, the
     * second-to-last value, and only 2130969824 follows it.
     */
    public static final int STYLEABLE_123_INDEX_14 = 14;
    /**
     * Selects STYLEABLE_125[48], which is 2130969532. Positions 46 to 50 hold the consecutive run
     * 2130969530 to 2130969534.
     */
    public static final int STYLEABLE_125_INDEX_48 = 48;
    /**
     * Every initializer is a literal, so the interleaved declaration order has no effect on any
     * value. Moving these lines around is harmless, but changing a number is not.
     */
    public static final int STYLEABLE_26_INDEX_8 = 8;
    public static final int STYLEABLE_74_INDEX_7 = 7;
    public static final int STYLEABLE_94_INDEX_6 = 6;
    public static final int STYLEABLE_125_INDEX_49 = 49;
    public static final int STYLEABLE_26_INDEX_9 = 9;
    public static final int STYLEABLE_74_INDEX_8 = 8;
    public static final int STYLEABLE_94_INDEX_7 = 7;
    /**
     * STYLEABLE_124 holds one element, 2130969819, so 0 is its only position that does not throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_124_INDEX_0 = 0;
    public static final int STYLEABLE_125_INDEX_50 = 50;
    public static final int STYLEABLE_26_INDEX_10 = 10;
    public static final int STYLEABLE_74_INDEX_9 = 9;
    public static final int STYLEABLE_94_INDEX_8 = 8;
    /**
     * STYLEABLE_106 is a one-element array, and this constant reaches its single id, 2130969098.
     */
    public static final int STYLEABLE_106_INDEX_0 = 0;
    public static final int STYLEABLE_125_INDEX_51 = 51;
    /**
     * STYLEABLE_19 has twelve entries, all 10-digit. The STYLEABLE_19 constants declared below run
     * from 0 to 11, so together they cover every position, from 2130968642 at 0 to 2130969913 at
     * 11.
     */
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_11 = 11;
    public static final int STYLEABLE_94_INDEX_9 = 9;
    /**
     * Position 0 of STYLEABLE_125 holds 16842766, the smallest value in that array. The array is
     * in ascending order, so the 8-digit ids fill the low positions.
     */
    public static final int STYLEABLE_125_INDEX_0 = 0;
    public static final int STYLEABLE_125_INDEX_52 = 52;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_12 = 12;
    public static final int STYLEABLE_94_INDEX_10 = 10;
    /**
     * STYLEABLE_107 has a single entry, 2130968669, so only index 0 is in range.
     */
    public static final int STYLEABLE_107_INDEX_0 = 0;
    public static final int STYLEABLE_125_INDEX_1 = 1;
    public static final int STYLEABLE_125_INDEX_53 = 53;
    public static final int STYLEABLE_19_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_13 = 13;
    /**
     * STYLEABLE_76 is {2130968707, 2130968734, 2130969909}. The STYLEABLE_76 constants 0, 1 and 2
     * cover all three positions.
     */
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_94_INDEX_11 = 11;
    public static final int STYLEABLE_125_INDEX_2 = 2;
    public static final int STYLEABLE_125_INDEX_54 = 54;
    public static final int STYLEABLE_19_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_14 = 14;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_94_INDEX_12 = 12;
    public static final int STYLEABLE_125_INDEX_3 = 3;
    public static final int STYLEABLE_125_INDEX_55 = 55;
    public static final int STYLEABLE_19_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_15 = 15;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_94_INDEX_13 = 13;
    /**
     * STYLEABLE_109 has ten 10-digit entries. The STYLEABLE_109 constants declared below run from
     * 0 to 9 and reach all of them, from 2130968875 at 0 to 2130968885 at 9.
     */
    public static final int STYLEABLE_109_INDEX_0 = 0;
    public static final int STYLEABLE_125_INDEX_4 = 4;
    public static final int STYLEABLE_125_INDEX_56 = 56;
    public static final int STYLEABLE_19_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_16 = 16;
    /**
     * STYLEABLE_70 is {16843296, 2130969621, 2130969622}. Its constants 0 to 2 cover the whole
     * array.
     */
    public static final int STYLEABLE_70_INDEX_0 = 0;
    public static final int STYLEABLE_109_INDEX_1 = 1;
    public static final int STYLEABLE_125_INDEX_5 = 5;
    /**
     * Selects STYLEABLE_125[59], which is 2130969644. Positions 57 and 58 hold 2130969606 and
     * 2130969609, so an insertion before position 59 would push this id to 60.
     */
    public static final int STYLEABLE_125_INDEX_59 = 59;
    public static final int STYLEABLE_19_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_17 = 17;
    public static final int STYLEABLE_70_INDEX_1 = 1;
    public static final int STYLEABLE_109_INDEX_2 = 2;
    public static final int STYLEABLE_125_INDEX_6 = 6;
    public static final int STYLEABLE_125_INDEX_60 = 60;
    public static final int STYLEABLE_19_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_18 = 18;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    /**
     * STYLEABLE_78 is {2130968707, 2130969909}, the same ids as STYLEABLE_76 minus its middle
     * entry. 2130969909 sits at position 1 here but at 2 in STYLEABLE_76, so STYLEABLE_76_INDEX_2
     * used on this two-element array would throw.
     */
    public static final int STYLEABLE_78_INDEX_0 = 0;
    /**
     * STYLEABLE_96 has 35 entries, positions 0 to 34. Position 0 holds 16842931, the same value as
     * STYLEABLE_2[0] and STYLEABLE_65[0].
     */
    public static final int STYLEABLE_96_INDEX_0 = 0;
    public static final int STYLEABLE_109_INDEX_3 = 3;
    public static final int STYLEABLE_125_INDEX_7 = 7;
    public static final int STYLEABLE_125_INDEX_61 = 61;
    public static final int STYLEABLE_19_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_19 = 19;
    public static final int STYLEABLE_78_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_1 = 1;
    public static final int STYLEABLE_109_INDEX_4 = 4;
    public static final int STYLEABLE_125_INDEX_8 = 8;
    public static final int STYLEABLE_125_INDEX_62 = 62;
    public static final int STYLEABLE_19_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_20 = 20;
    /**
     * STYLEABLE_45 is {2130968662, 2130968663}. Its first id is also the only element of
     * STYLEABLE_47, so position 0 means the same id in both.
     */
    public static final int STYLEABLE_45_INDEX_0 = 0;
    /**
     * STYLEABLE_71 has 21 entries. The first six are 8-digit ids, and positions 6 to 20 run from
     * 2130968650 to 2130969659.
     */
    public static final int STYLEABLE_71_INDEX_0 = 0;
    public static final int STYLEABLE_96_INDEX_2 = 2;
    public static final int STYLEABLE_109_INDEX_5 = 5;
    public static final int STYLEABLE_125_INDEX_9 = 9;
    public static final int STYLEABLE_125_INDEX_63 = 63;
    public static final int STYLEABLE_19_INDEX_10 = 10;
    public static final int STYLEABLE_26_INDEX_21 = 21;
    public static final int STYLEABLE_45_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_1 = 1;
    /**
     * STYLEABLE_79 is {2130969606, 2130969609}. The same two ids sit at positions 20 and 21 of
     * STYLEABLE_23 and at 57 and 58 of STYLEABLE_125, so these small indexes do not carry over to
     * those arrays.
     */
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_96_INDEX_3 = 3;
    public static final int STYLEABLE_109_INDEX_6 = 6;
    public static final int STYLEABLE_125_INDEX_10 = 10;
    public static final int STYLEABLE_125_INDEX_64 = 64;
    public static final int STYLEABLE_19_INDEX_11 = 11;
    public static final int STYLEABLE_26_INDEX_22 = 22;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_4 = 4;
    public static final int STYLEABLE_109_INDEX_7 = 7;
    public static final int STYLEABLE_125_INDEX_11 = 11;
    public static final int STYLEABLE_125_INDEX_65 = 65;
    public static final int STYLEABLE_26_INDEX_23 = 23;
    /**
     * STYLEABLE_46 has 17 entries: 16842766 at 0, then sixteen 10-digit ids. Its constants reach
     * up to 16, the last position.
     */
    public static final int STYLEABLE_46_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    public static final int STYLEABLE_96_INDEX_5 = 5;
    public static final int STYLEABLE_109_INDEX_8 = 8;
    public static final int STYLEABLE_125_INDEX_12 = 12;
    public static final int STYLEABLE_125_INDEX_66 = 66;
    public static final int STYLEABLE_26_INDEX_24 = 24;
    public static final int STYLEABLE_46_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    /**
     * STYLEABLE_80 is {16843958, 16844159, 2130969220}. STYLEABLE_81 differs only at position 0,
     * so indexes 1 and 2 pick the same ids in both.
     */
    public static final int STYLEABLE_80_INDEX_0 = 0;
    public static final int STYLEABLE_96_INDEX_6 = 6;
    public static final int STYLEABLE_109_INDEX_9 = 9;
    public static final int STYLEABLE_125_INDEX_13 = 13;
    public static final int STYLEABLE_26_INDEX_25 = 25;
    public static final int STYLEABLE_46_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_5 = 5;
    public static final int STYLEABLE_80_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_7 = 7;
    public static final int STYLEABLE_125_INDEX_14 = 14;
    /**
     * STYLEABLE_126 is {16842804, 2130968962, 2130968963}. Its constants 0 to 2 cover all three.
     */
    public static final int STYLEABLE_126_INDEX_0 = 0;
    /**
     * STYLEABLE_22 is {16843072, 2130969106}. Index 0 gives the 8-digit id and index 1 the
     * 10-digit one.
     */
    public static final int STYLEABLE_22_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_26 = 26;
    public static final int STYLEABLE_46_INDEX_3 = 3;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_80_INDEX_2 = 2;
    public static final int STYLEABLE_96_INDEX_8 = 8;
    public static final int STYLEABLE_125_INDEX_15 = 15;
    public static final int STYLEABLE_126_INDEX_1 = 1;
    public static final int STYLEABLE_22_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_27 = 27;
    public static final int STYLEABLE_46_INDEX_4 = 4;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_96_INDEX_9 = 9;
    public static final int STYLEABLE_125_INDEX_16 = 16;
    public static final int STYLEABLE_126_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_28 = 28;
    public static final int STYLEABLE_46_INDEX_5 = 5;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    /**
     * STYLEABLE_81[0] is 16842804, the same value that opens STYLEABLE_126, STYLEABLE_26 and
     * STYLEABLE_17.
     */
    public static final int STYLEABLE_81_INDEX_0 = 0;
    public static final int STYLEABLE_96_INDEX_10 = 10;
    public static final int STYLEABLE_125_INDEX_17 = 17;
    /**
     * STYLEABLE_23 has 22 entries, positions 0 to 21. Three 8-digit ids come first, and 2130968650
     * starts the 10-digit part at position 3.
     */
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_29 = 29;
    public static final int STYLEABLE_46_INDEX_6 = 6;
    public static final int STYLEABLE_71_INDEX_9 = 9;
    public static final int STYLEABLE_81_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_11 = 11;
    /**
     * STYLEABLE_113 has eight entries, from 16843039 at 0 to 2130969404 at 7. Its constants 0 to 7
     * cover them all.
     */
    public static final int STYLEABLE_113_INDEX_0 = 0;
    public static final int STYLEABLE_125_INDEX_18 = 18;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_30 = 30;
    public static final int STYLEABLE_46_INDEX_7 = 7;
    public static final int STYLEABLE_71_INDEX_10 = 10;
    public static final int STYLEABLE_81_INDEX_2 = 2;
    public static final int STYLEABLE_96_INDEX_12 = 12;
    public static final int STYLEABLE_113_INDEX_1 = 1;
    public static final int STYLEABLE_125_INDEX_19 = 19;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_31 = 31;
    public static final int STYLEABLE_46_INDEX_8 = 8;
    public static final int STYLEABLE_71_INDEX_11 = 11;
    public static final int STYLEABLE_96_INDEX_13 = 13;
    public static final int STYLEABLE_113_INDEX_2 = 2;
    public static final int STYLEABLE_125_INDEX_20 = 20;
    public static final int STYLEABLE_23_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_32 = 32;
    public static final int STYLEABLE_46_INDEX_9 = 9;
    public static final int STYLEABLE_71_INDEX_12 = 12;
    public static final int STYLEABLE_96_INDEX_14 = 14;
    public static final int STYLEABLE_113_INDEX_3 = 3;
    public static final int STYLEABLE_125_INDEX_21 = 21;
    public static final int STYLEABLE_23_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_33 = 33;
    public static final int STYLEABLE_46_INDEX_10 = 10;
    public static final int STYLEABLE_71_INDEX_13 = 13;
    /**
     * STYLEABLE_83 has five 10-digit entries, and its constants 0 to 4 reach every one.
     */
    public static final int STYLEABLE_83_INDEX_0 = 0;
    public static final int STYLEABLE_96_INDEX_15 = 15;
    public static final int STYLEABLE_113_INDEX_4 = 4;
    public static final int STYLEABLE_125_INDEX_22 = 22;
    public static final int STYLEABLE_23_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_34 = 34;
    public static final int STYLEABLE_46_INDEX_11 = 11;
    public static final int STYLEABLE_71_INDEX_14 = 14;
    public static final int STYLEABLE_83_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_16 = 16;
    public static final int STYLEABLE_113_INDEX_5 = 5;
    public static final int STYLEABLE_125_INDEX_23 = 23;
    public static final int STYLEABLE_23_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_35 = 35;
    public static final int STYLEABLE_46_INDEX_12 = 12;
    public static final int STYLEABLE_71_INDEX_15 = 15;
    public static final int STYLEABLE_83_INDEX_2 = 2;
    public static final int STYLEABLE_96_INDEX_17 = 17;
    public static final int STYLEABLE_113_INDEX_6 = 6;
    public static final int STYLEABLE_125_INDEX_24 = 24;
    public static final int STYLEABLE_23_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_36 = 36;
    /**
     * Selects STYLEABLE_46[15], which is 2130969616. Position 16, the last, holds 2130969908.
     */
    public static final int STYLEABLE_46_INDEX_15 = 15;
    public static final int STYLEABLE_71_INDEX_16 = 16;
    public static final int STYLEABLE_83_INDEX_3 = 3;
    public static final int STYLEABLE_96_INDEX_18 = 18;
    public static final int STYLEABLE_113_INDEX_7 = 7;
    public static final int STYLEABLE_125_INDEX_25 = 25;
    public static final int STYLEABLE_23_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_37 = 37;
    public static final int STYLEABLE_46_INDEX_16 = 16;
    /**
     * Selects STYLEABLE_71[19], which is 2130969658. Position 20 holds 2130969659, the array's
     * final entry.
     */
    public static final int STYLEABLE_71_INDEX_19 = 19;
    public static final int STYLEABLE_83_INDEX_4 = 4;
    public static final int STYLEABLE_96_INDEX_19 = 19;
    public static final int STYLEABLE_125_INDEX_26 = 26;
    public static final int STYLEABLE_23_INDEX_9 = 9;
    /**
     * Counts from the start of STYLEABLE_26: positions 7 to 31 hold 2130968742 to 2130968794, and
     * 32 to 38 hold the next seven ids. That puts position 39 at 2130969616.
     */
    public static final int STYLEABLE_26_INDEX_39 = 39;
    public static final int STYLEABLE_71_INDEX_20 = 20;
    public static final int STYLEABLE_96_INDEX_20 = 20;
    public static final int STYLEABLE_125_INDEX_27 = 27;
    public static final int STYLEABLE_23_INDEX_10 = 10;
    public static final int STYLEABLE_26_INDEX_40 = 40;
    /**
     * STYLEABLE_47 is the one-element array {2130968662}, so index 0 is its only valid position.
     */
    public static final int STYLEABLE_47_INDEX_0 = 0;
    public static final int STYLEABLE_96_INDEX_21 = 21;
    public static final int STYLEABLE_125_INDEX_28 = 28;
    public static final int STYLEABLE_23_INDEX_11 = 11;
    public static final int STYLEABLE_26_INDEX_41 = 41;
    /**
     * STYLEABLE_72 is {2130968740, 2130969603, 2130969625}. Its last two ids also appear in
     * STYLEABLE_27, but at positions 4 and 6 there, not 1 and 2.
     */
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_96_INDEX_22 = 22;
    public static final int STYLEABLE_125_INDEX_29 = 29;
    public static final int STYLEABLE_23_INDEX_12 = 12;
    /**
     * STYLEABLE_48 is {2130969123, 2130969221}, and its constants 0 and 1 cover both.
     */
    public static final int STYLEABLE_48_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_23 = 23;
    public static final int STYLEABLE_125_INDEX_30 = 30;
    public static final int STYLEABLE_23_INDEX_13 = 13;
    /**
     * STYLEABLE_27 has seven 10-digit entries, from 2130968741 at 0 to 2130969625 at 6.
     */
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_48_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_96_INDEX_24 = 24;
    public static final int STYLEABLE_125_INDEX_31 = 31;
    public static final int STYLEABLE_23_INDEX_14 = 14;
    public static final int STYLEABLE_27_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_25 = 25;
    public static final int STYLEABLE_125_INDEX_32 = 32;
    /**
     * STYLEABLE_11 has eight entries: three 8-digit ids, then 2130968950 at position 3 through
     * 2130969656 at 7. Its constants 0 to 7 cover all of them.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_15 = 15;
    public static final int STYLEABLE_27_INDEX_2 = 2;
    /**
     * Position 1 of STYLEABLE_73 is 2130968905, because position 0 holds the array's only 8-digit
     * id, 16843277.
     */
    public static final int STYLEABLE_73_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_26 = 26;
    public static final int STYLEABLE_125_INDEX_33 = 33;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_16 = 16;
    public static final int STYLEABLE_27_INDEX_3 = 3;
    public static final int STYLEABLE_73_INDEX_2 = 2;
    public static final int STYLEABLE_96_INDEX_27 = 27;
    public static final int STYLEABLE_125_INDEX_34 = 34;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_23_INDEX_17 = 17;
    public static final int STYLEABLE_27_INDEX_4 = 4;
    /**
     * STYLEABLE_51 is {16843017, 16843264, 2130969045}. Its constants 0 to 2 cover all three.
     */
    public static final int STYLEABLE_51_INDEX_0 = 0;
    public static final int STYLEABLE_73_INDEX_3 = 3;
    /**
     * Selects STYLEABLE_96[30], which is 2130969661. Positions 28 and 29 hold 2130969606 and
     * 2130969609.
     */
    public static final int STYLEABLE_96_INDEX_30 = 30;
    public static final int STYLEABLE_125_INDEX_35 = 35;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_23_INDEX_18 = 18;
    public static final int STYLEABLE_27_INDEX_5 = 5;
    public static final int STYLEABLE_51_INDEX_1 = 1;
    public static final int STYLEABLE_73_INDEX_4 = 4;
    public static final int STYLEABLE_96_INDEX_31 = 31;
    /**
     * Position 0 of STYLEABLE_123 is 16842901, the smallest value in that ascending array.
     */
    public static final int STYLEABLE_123_INDEX_0 = 0;
    public static final int STYLEABLE_125_INDEX_36 = 36;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_23_INDEX_19 = 19;
    public static final int STYLEABLE_27_INDEX_6 = 6;
    public static final int STYLEABLE_51_INDEX_2 = 2;
    public static final int STYLEABLE_73_INDEX_6 = 6;
    /**
     * STYLEABLE_93 has five entries. Position 4 holds 2130969606, the same id that is
     * STYLEABLE_79[0], showing again that an index only fits its own array.
     */
    public static final int STYLEABLE_93_INDEX_0 = 0;
    public static final int STYLEABLE_96_INDEX_32 = 32;
    public static final int STYLEABLE_123_INDEX_1 = 1;
    public static final int STYLEABLE_125_INDEX_37 = 37;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_23_INDEX_20 = 20;
    public static final int STYLEABLE_73_INDEX_7 = 7;
    public static final int STYLEABLE_93_INDEX_1 = 1;
    public static final int STYLEABLE_96_INDEX_33 = 33;
    public static final int STYLEABLE_123_INDEX_2 = 2;
    public static final int STYLEABLE_125_INDEX_38 = 38;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_73_INDEX_8 = 8;
    public static final int STYLEABLE_93_INDEX_2 = 2;
    public static final int STYLEABLE_96_INDEX_34 = 34;
    public static final int STYLEABLE_123_INDEX_3 = 3;
    public static final int STYLEABLE_125_INDEX_39 = 39;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    /**
     * STYLEABLE_29 is {2130968784, 2130968787}, with constants for both positions.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_73_INDEX_9 = 9;
    public static final int STYLEABLE_93_INDEX_3 = 3;
    public static final int STYLEABLE_123_INDEX_4 = 4;
    public static final int STYLEABLE_125_INDEX_40 = 40;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_93_INDEX_4 = 4;
    public static final int STYLEABLE_123_INDEX_5 = 5;
    public static final int STYLEABLE_125_INDEX_41 = 41;
    /**
     * STYLEABLE_26[0] is 16842804, which is also position 0 of STYLEABLE_16, STYLEABLE_17,
     * STYLEABLE_81, STYLEABLE_126 and STYLEABLE_128.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_6 = 6;
    public static final int STYLEABLE_125_INDEX_42 = 42;
    /**
     * STYLEABLE_13 is {2130969213, 2130969214, 2130969215}, three consecutive ids at positions 0
     * to 2.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    /**
     * STYLEABLE_30 is {2130968785, 2130969394, 2130969604}. 2130969394 sits at position 1 here and
     * is the only element of STYLEABLE_102.
     */
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_94_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_7 = 7;
    public static final int STYLEABLE_125_INDEX_43 = 43;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    /**
     * Selects STYLEABLE_26[3], which is 16842923, the fourth of the seven 8-digit ids that open
     * the array.
     */
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_74_INDEX_2 = 2;
    public static final int STYLEABLE_94_INDEX_1 = 1;
    public static final int STYLEABLE_123_INDEX_8 = 8;
    public static final int STYLEABLE_125_INDEX_44 = 44;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_74_INDEX_3 = 3;
    public static final int STYLEABLE_94_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_9 = 9;
    public static final int STYLEABLE_125_INDEX_45 = 45;
    public static final int STYLEABLE_26_INDEX_5 = 5;
    public static final int STYLEABLE_74_INDEX_4 = 4;
    public static final int STYLEABLE_94_INDEX_3 = 3;
    /**
     * STYLEABLE_102 is {2130969394}, so index 0 is its only valid position.
     */
    public static final int STYLEABLE_102_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_10 = 10;
    public static final int STYLEABLE_125_INDEX_46 = 46;
    public static final int STYLEABLE_26_INDEX_6 = 6;
    public static final int STYLEABLE_74_INDEX_5 = 5;
    public static final int STYLEABLE_94_INDEX_4 = 4;
    /**
     * Selects STYLEABLE_123[12], which is 2130969033, the first 10-digit id after twelve 8-digit
     * ones at positions 0 to 11.
     */
    public static final int STYLEABLE_123_INDEX_12 = 12;
    /**
     * Selects STYLEABLE_125[47], which is 2130969531. It is the second entry of the run that
     * starts at position 46.
     */
    public static final int STYLEABLE_125_INDEX_47 = 47;

    /**
     * Each array is static final, so the field cannot be reassigned, but any code can overwrite an
     * element, and all other readers see the change. The index constants are compile-time
     * constants that Java copies into calling code, so changing one takes effect there only after
     * recompiling those callers. STYLEABLE_1 has 29 ascending 10-digit ids.
     */
    public static final int[] STYLEABLE_1 = {2130968641, 2130968648, 2130968649, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968901, 2130968918, 2130968919, 2130968950, 2130969054, 2130969061, 2130969067, 2130969068, 2130969072, 2130969091, 2130969112, 2130969239, 2130969502, 2130969550, 2130969557, 2130969558, 2130969666, 2130969670, 2130969854, 2130969867};
    /**
     * STYLEABLE_2 holds only 16842931, which is also position 0 of STYLEABLE_40, STYLEABLE_65 and
     * STYLEABLE_96.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    /**
     * The single id 16843071 also appears in STYLEABLE_25 at 0, STYLEABLE_125 at 3 and
     * STYLEABLE_128 at 4.
     */
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * STYLEABLE_4 has length zero, so reading any position throws ArrayIndexOutOfBoundsException,
     * and no index can be valid for it.
     */
    public static final int[] STYLEABLE_4 = {};
    /**
     * STYLEABLE_5 matches STYLEABLE_1 at positions 0 and 1, but position 2 is 2130968795 here and
     * 2130968649 there. Shared prefixes do not make indexes interchangeable.
     */
    public static final int[] STYLEABLE_5 = {2130968641, 2130968648, 2130968795, 2130969054, 2130969670, 2130969867};
    public static final int[] STYLEABLE_6 = {2130968972, 2130969097};
    /**
     * STYLEABLE_7 begins with one 8-digit id, 16842994, followed by seven ascending 10-digit ids.
     */
    public static final int[] STYLEABLE_7 = {16842994, 2130968702, 2130968703, 2130969227, 2130969228, 2130969498, 2130969619, 2130969623};
    /**
     * STYLEABLE_8 and STYLEABLE_116 list the same six values in the same order but are distinct
     * array objects. An index reads the same id from either, while writing an element of one
     * leaves the other unchanged.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    /**
     * 16843161 opens this array. It is also STYLEABLE_9[1] and the only element of STYLEABLE_117.
     */
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * STYLEABLE_11 holds three 8-digit ids before 2130968950, which is why the STYLEABLE_11 index
     * for that id is 3, not 0.
     */
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130968950, 2130968973, 2130969217, 2130969218, 2130969656};
    public static final int[] STYLEABLE_12 = {2130969650, 2130969651, 2130969653, 2130969654};
    public static final int[] STYLEABLE_13 = {2130969213, 2130969214, 2130969215};
    public static final int[] STYLEABLE_14 = {16843033, 2130969641, 2130969852, 2130969853};
    public static final int[] STYLEABLE_15 = {16843074, 2130969848, 2130969849, 2130969850};
    public static final int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * STYLEABLE_17 has 22 entries. Its ids 2130969033, 2130969042, 2130969769 and 2130969824 sit
     * at positions 16, 17, 20 and 21 here, but at 12 to 15 in STYLEABLE_123.
     */
    public static final int[] STYLEABLE_17 = {16842804, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968931, 2130968932, 2130968933, 2130968934, 2130968936, 2130968937, 2130968938, 2130968939, 2130968954, 2130969002, 2130969033, 2130969042, 2130969138, 2130969220, 2130969769, 2130969824};
    /**
     * STYLEABLE_18 places its two 8-digit ids at positions 0 and 1, and its ascending 10-digit ids
     * run from 2130968578 at position 2 to 2130969937 at the end.
     */
    public static final int[] STYLEABLE_18 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968634, 2130968677, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968705, 2130968706, 2130968739, 2130968749, 2130968808, 2130968809, 2130968810, 2130968812, 2130968813, 2130968814, 2130968815, 2130968832, 2130968834, 2130968845, 2130968873, 2130968915, 2130968916, 2130968917, 2130968921, 2130968926, 2130968943, 2130968944, 2130968947, 2130968948, 2130968949, 2130969067, 2130969085, 2130969223, 2130969224, 2130969225, 2130969226, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969527, 2130969528, 2130969529, 2130969549, 2130969551, 2130969572, 2130969574, 2130969575, 2130969576, 2130969599, 2130969600, 2130969601, 2130969602, 2130969633, 2130969634, 2130969735, 2130969792, 2130969794, 2130969795, 2130969796, 2130969798, 2130969799, 2130969800, 2130969801, 2130969812, 2130969813, 2130969869, 2130969870, 2130969872, 2130969873, 2130969914, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937};
    /**
     * STYLEABLE_19 consists only of 10-digit ids, so its index 0 already refers to 2130968642.
     */
    public static final int[] STYLEABLE_19 = {2130968642, 2130968652, 2130968653, 2130968655, 2130968656, 2130968657, 2130969069, 2130969070, 2130969406, 2130969508, 2130969912, 2130969913};
    public static final int[] STYLEABLE_20 = {16843065, 2130969059, 2130969092, 2130969446, 2130969612, 2130969614, 2130969881, 2130969884, 2130969886};
    public static final int[] STYLEABLE_21 = {2130968650, 2130968950, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130969062, 2130969501, 2130969520, 2130969522, 2130969523};
    public static final int[] STYLEABLE_22 = {16843072, 2130969106};
    /**
     * STYLEABLE_23, positions 0 to 21, ends with 2130969606 and 2130969609, which its index 20 and
     * the following position reach.
     */
    public static final int[] STYLEABLE_23 = {16843039, 16843040, 16843840, 2130968650, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968670, 2130968671, 2130968672, 2130969048, 2130969363, 2130969364, 2130969365, 2130969520, 2130969522, 2130969523, 2130969526, 2130969606, 2130969609};
    /**
     * STYLEABLE_24 holds the single id 2130968619.
     */
    public static final int[] STYLEABLE_24 = {2130968619};
    public static final int[] STYLEABLE_25 = {16843071, 16843072, 2130968716, 2130968717, 2130968718, 2130968720, 2130968721, 2130968722, 2130968864, 2130968865, 2130968867, 2130968868, 2130968870};
    /**
     * STYLEABLE_26 has 42 entries: 8-digit ids at 0 to 6 and 10-digit ids at 7 to 41. Inserting a
     * value at position k would shift every STYLEABLE_26 constant from k upward by one.
     */
    public static final int[] STYLEABLE_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968742, 2130968743, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968765, 2130968766, 2130968767, 2130968769, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968964, 2130969060, 2130969073, 2130969077, 2130969587, 2130969606, 2130969609, 2130969616, 2130969814, 2130969829};
    /**
     * STYLEABLE_27 has seven entries and shares 2130969603 at position 4 and 2130969625 at
     * position 6 with STYLEABLE_72.
     */
    public static final int[] STYLEABLE_27 = {2130968741, 2130968761, 2130968762, 2130968763, 2130969603, 2130969624, 2130969625};
    public static final int[] STYLEABLE_28 = {2130969093, 2130969095, 2130969096};
    /**
     * STYLEABLE_29 has two entries, and its neighbour STYLEABLE_30 has three, starting with
     * 2130968785.
     */
    public static final int[] STYLEABLE_29 = {2130968784, 2130968787};
    public static final int[] STYLEABLE_30 = {2130968785, 2130969394, 2130969604};
    public static final int[] STYLEABLE_31 = {2130968799, 2130968800, 2130968801, 2130968871, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968989, 2130969044, 2130969409, 2130969594, 2130969596, 2130969657, 2130969854, 2130969856, 2130969857, 2130969864, 2130969868};
    public static final int[] STYLEABLE_32 = {2130969151, 2130969152};
    public static final int[] STYLEABLE_33 = {16843173, 16843551, 16844359, 2130968620, 2130969134};
    public static final int[] STYLEABLE_34 = {16843015, 2130968700, 2130968707, 2130968708};
    /**
     * STYLEABLE_35, STYLEABLE_36 and STYLEABLE_38 share long ascending runs from 2130969153
     * upward. STYLEABLE_38 lacks 2130969171 and 2130969194, which both appear in STYLEABLE_35, so
     * later shared ids sit at different positions in each.
     */
    public static final int[] STYLEABLE_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968625, 2130968659, 2130968660, 2130968661, 2130968735, 2130968853, 2130968854, 2130968930, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969050, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969211, 2130969216, 2130969479, 2130969480, 2130969535, 2130969542, 2130969547, 2130969566, 2130969567, 2130969568, 2130969889, 2130969891, 2130969893, 2130969919};
    public static final int[] STYLEABLE_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968659, 2130968660, 2130968661, 2130968735, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968850, 2130968853, 2130968854, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969050, 2130969145, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969211, 2130969212, 2130969216};
    public static final int[] STYLEABLE_37 = {2130968856, 2130969546};
    /**
     * STYLEABLE_38 is the array, of those three, without 2130969171 and 2130969194. Each id after
     * those gaps has a lower position here than in STYLEABLE_35.
     */
    public static final int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968625, 2130968659, 2130968660, 2130968661, 2130968735, 2130968849, 2130968853, 2130968854, 2130968914, 2130968930, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969050, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969211, 2130969216, 2130969479, 2130969480, 2130969535, 2130969542, 2130969547, 2130969568, 2130969891, 2130969893};
    public static final int[] STYLEABLE_39 = {2130969133, 2130969655};
    public static final int[] STYLEABLE_40 = {16842931, 2130969148, 2130969149, 2130969150, 2130969199, 2130969209, 2130969210};
    public static final int[] STYLEABLE_41 = {2130968632, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968902, 2130968903, 2130968904, 2130969444};
    public static final int[] STYLEABLE_42 = {2130968630, 2130968631, 2130968658, 2130968807, 2130968935, 2130969047, 2130969632, 2130969836};
    /**
     * The single id 2130968950 recurs widely: position 3 in STYLEABLE_11, 4 in STYLEABLE_46, 9 in
     * STYLEABLE_71, 1 in STYLEABLE_94, 8 in STYLEABLE_96 and 6 in STYLEABLE_113.
     */
    public static final int[] STYLEABLE_43 = {2130968950};
    public static final int[] STYLEABLE_44 = {2130968798, 2130968950, 2130968983, 2130969060, 2130969616, 2130969620};
    public static final int[] STYLEABLE_45 = {2130968662, 2130968663};
    public static final int[] STYLEABLE_46 = {16842766, 2130968650, 2130968651, 2130968676, 2130968950, 2130968964, 2130968995, 2130968996, 2130969060, 2130969071, 2130969408, 2130969556, 2130969587, 2130969606, 2130969609, 2130969616, 2130969908};
    /**
     * STYLEABLE_47 is {2130968662}, the first element of STYLEABLE_45 on its own.
     */
    public static final int[] STYLEABLE_47 = {2130968662};
    public static final int[] STYLEABLE_48 = {2130969123, 2130969221};
    public static final int[] STYLEABLE_49 = {2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040};
    public static final int[] STYLEABLE_50 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969032, 2130969041, 2130969042, 2130969043, 2130969898};
    public static final int[] STYLEABLE_51 = {16843017, 16843264, 2130969045};
    /**
     * STYLEABLE_53 is STYLEABLE_52 without 16842960. Because of that, 16842961 sits at position 2
     * in STYLEABLE_52 but at 1 in STYLEABLE_53.
     */
    public static final int[] STYLEABLE_52 = {16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_53 = {16842755, 16842961};
    public static final int[] STYLEABLE_54 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_55 = {16843173, 16844052};
    public static final int[] STYLEABLE_56 = {2130968622, 2130968673, 2130968694, 2130968872, 2130968892, 2130969086, 2130969087, 2130969088, 2130969089, 2130969518, 2130969589, 2130969590, 2130969591, 2130969921};
    public static final int[] STYLEABLE_57 = {2130969363, 2130969364, 2130969365, 2130969520, 2130969522, 2130969523, 2130969526};
    /**
     * STYLEABLE_58 has 19 entries: twelve 8-digit ids, then seven 10-digit ids ending with
     * 2130969893.
     */
    public static final int[] STYLEABLE_58 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968894, 2130969046, 2130969479, 2130969481, 2130969889, 2130969891, 2130969893};
    /**
     * STYLEABLE_59 and STYLEABLE_61 agree at positions 0 to 15 and then diverge. 2130969923 is at
     * position 16 here but 17 in STYLEABLE_61.
     */
    public static final int[] STYLEABLE_59 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968894, 2130969046, 2130969479, 2130969481, 2130969891, 2130969893, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927};
    public static final int[] STYLEABLE_60 = {2130968894, 2130968930, 2130969046, 2130969131, 2130969481, 2130969535, 2130969537, 2130969538, 2130969539, 2130969540, 2130969626, 2130969891};
    /**
     * STYLEABLE_61 ends with 2130969922 to 2130969926 at positions 16 to 20, one step off from
     * STYLEABLE_59's run of 2130969923 to 2130969927.
     */
    public static final int[] STYLEABLE_61 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968894, 2130969046, 2130969479, 2130969481, 2130969891, 2130969893, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926};
    public static final int[] STYLEABLE_62 = {2130969046, 2130969481, 2130969482, 2130969483, 2130969510, 2130969512, 2130969513, 2130969895, 2130969896, 2130969897, 2130969916, 2130969917, 2130969918};
    /**
     * STYLEABLE_63 opens with nine 8-digit ids, then shares the 2130969153 run with STYLEABLE_35.
     * It ends with 2130969407, 2130969411, 2130969445 and 2130969449.
     */
    public static final int[] STYLEABLE_63 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968659, 2130968660, 2130968661, 2130968735, 2130968853, 2130968854, 2130969050, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969211, 2130969216, 2130969407, 2130969411, 2130969445, 2130969449};
    public static final int[] STYLEABLE_64 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968919, 2130968924, 2130969441, 2130969615};
    public static final int[] STYLEABLE_65 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_66 = {2130969090, 2130969094};
    /**
     * STYLEABLE_67 holds only two 8-digit ids, 16843436 and 16843437.
     */
    public static final int[] STYLEABLE_67 = {16843436, 16843437};
    public static final int[] STYLEABLE_68 = {2130968643, 2130968644, 2130968645, 2130968646};
    public static final int[] STYLEABLE_69 = {2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371};
    public static final int[] STYLEABLE_70 = {16843296, 2130969621, 2130969622};
    /**
     * STYLEABLE_71: positions 0 to 5 are 8-digit ids, and positions 6 to 20 are 10-digit ids,
     * matching its constants up to 20.
     */
    public static final int[] STYLEABLE_71 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650, 2130968651, 2130968880, 2130968950, 2130969072, 2130969074, 2130969075, 2130969076, 2130969078, 2130969079, 2130969587, 2130969606, 2130969609, 2130969658, 2130969659};
    public static final int[] STYLEABLE_72 = {2130968740, 2130969603, 2130969625};
    /**
     * STYLEABLE_73 has ten entries. Its last, 2130969940, is below Integer.MAX_VALUE (2147483647),
     * so these ids fit in int without wrapping to a negative value.
     */
    public static final int[] STYLEABLE_73 = {16843277, 2130968905, 2130968906, 2130968907, 2130968908, 2130969507, 2130969573, 2130969938, 2130969939, 2130969940};
    /**
     * STYLEABLE_74 has four 8-digit ids at 0 to 3 and six 10-digit ids at 4 to 9.
     */
    public static final int[] STYLEABLE_74 = {16843191, 16843192, 16843193, 16843194, 2130969104, 2130969116, 2130969117, 2130969124, 2130969125, 2130969129};
    public static final int[] STYLEABLE_75 = {16843237, 2130968719, 2130968742, 2130968744, 2130968745, 2130968746, 2130968747, 2130969587, 2130969606, 2130969609, 2130969652, 2130969658, 2130969659};
    /**
     * STYLEABLE_76 and STYLEABLE_78 share 2130968707 at position 0. They diverge at position 1.
     */
    public static final int[] STYLEABLE_76 = {2130968707, 2130968734, 2130969909};
    public static final int[] STYLEABLE_77 = {2130968920, 2130968922, 2130968923, 2130968925, 2130969139};
    public static final int[] STYLEABLE_78 = {2130968707, 2130969909};
    public static final int[] STYLEABLE_79 = {2130969606, 2130969609};
    /**
     * STYLEABLE_80 and STYLEABLE_81 end with the same two ids, 16844159 and 2130969220, at
     * positions 1 and 2.
     */
    public static final int[] STYLEABLE_80 = {16843958, 16844159, 2130969220};
    public static final int[] STYLEABLE_81 = {16842804, 16844159, 2130969220};
    public static final int[] STYLEABLE_82 = {2130968786, 2130969132};
    /**
     * STYLEABLE_83 holds five 10-digit ids, from 2130969240 at 0 to 2130969855 at 4.
     */
    public static final int[] STYLEABLE_83 = {2130969240, 2130969242, 2130969501, 2130969667, 2130969855};
    public static final int[] STYLEABLE_84 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * STYLEABLE_85 has 23 entries: thirteen 8-digit ids, then ten 10-digit ids ending in
     * 2130969875.
     */
    public static final int[] STYLEABLE_85 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968621, 2130968857, 2130969078, 2130969079, 2130969509, 2130969613, 2130969875};
    public static final int[] STYLEABLE_86 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969555, 2130969660};
    public static final int[] STYLEABLE_87 = {2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455};
    public static final int[] STYLEABLE_88 = {2130968624, 2130968625, 2130968930, 2130969478, 2130969480, 2130969535, 2130969566, 2130969567, 2130969568, 2130969891};
    public static final int[] STYLEABLE_89 = {2130969511, 2130969514};
    public static final int[] STYLEABLE_90 = {2130968628, 2130968893, 2130969145, 2130969456, 2130969479, 2130969617};
    public static final int[] STYLEABLE_91 = {2130968909, 2130969146};
    public static final int[] STYLEABLE_92 = {2130969766, 2130969767, 2130969768};
    /**
     * STYLEABLE_93 is three 8-digit ids followed by 2130969362 and 2130969606, at positions 3 and
     * 4.
     */
    public static final int[] STYLEABLE_93 = {16843093, 16843097, 16843173, 2130969362, 2130969606};
    /**
     * STYLEABLE_94 has 14 ascending 10-digit entries. Its constants 0 to 13 cover all of them.
     */
    public static final int[] STYLEABLE_94 = {2130968650, 2130968950, 2130969102, 2130969103, 2130969108, 2130969109, 2130969113, 2130969114, 2130969115, 2130969127, 2130969128, 2130969129, 2130969137, 2130969442};
    public static final int[] STYLEABLE_95 = {2130969053, 2130969111, 2130969443, 2130969520, 2130969526};
    /**
     * STYLEABLE_96 has 35 entries: four 8-digit ids at 0 to 3, then 10-digit ids up to 2130969876
     * at position 34.
     */
    public static final int[] STYLEABLE_96 = {16842931, 16842964, 16842973, 16843039, 2130968679, 2130968922, 2130968923, 2130968941, 2130968950, 2130969053, 2130969103, 2130969105, 2130969107, 2130969108, 2130969109, 2130969110, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969126, 2130969129, 2130969130, 2130969442, 2130969606, 2130969609, 2130969661, 2130969662, 2130969663, 2130969664, 2130969876};
    public static final int[] STYLEABLE_97 = {2130968783, 2130969765};
    public static final int[] STYLEABLE_98 = {2130968633, 2130968927, 2130968928, 2130968929, 2130969219, 2130969403, 2130969410, 2130969484, 2130969505, 2130969516, 2130969588, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969877, 2130969878, 2130969879};
    public static final int[] STYLEABLE_99 = {16843126, 16843465, 2130969517};
    public static final int[] STYLEABLE_100 = {2130969649};
    public static final int[] STYLEABLE_101 = {16842972, 16843551, 2130969187, 2130969479, 2130969919};
    /**
     * STYLEABLE_102 shares its only id with STYLEABLE_30, where the same id is at position 1.
     */
    public static final int[] STYLEABLE_102 = {2130969394};
    public static final int[] STYLEABLE_103 = {2130969447, 2130969911};
    public static final int[] STYLEABLE_104 = {2130969519, 2130969525};
    public static final int[] STYLEABLE_105 = {16842948, 16842987, 16842993, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969147, 2130969586, 2130969631, 2130969642};
    /**
     * STYLEABLE_106 and STYLEABLE_107 each hold one 10-digit id, 2130969098 and 2130968669.
     */
    public static final int[] STYLEABLE_106 = {2130969098};
    public static final int[] STYLEABLE_107 = {2130968669};
    public static final int[] STYLEABLE_108 = {16842970, 16843039, 16843296, 16843364, 2130968788, 2130968848, 2130968910, 2130969049, 2130969080, 2130969144, 2130969569, 2130969570, 2130969597, 2130969598, 2130969665, 2130969674, 2130969920};
    /**
     * STYLEABLE_109 has ten 10-digit ids in ascending order, and its constants reach positions 0
     * to 9.
     */
    public static final int[] STYLEABLE_109 = {2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885};
    public static final int[] STYLEABLE_110 = {2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130969606, 2130969609, 2130969658, 2130969659};
    public static final int[] STYLEABLE_111 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969051, 2130969052, 2130969135, 2130969136, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969845, 2130969846, 2130969847, 2130969851, 2130969881, 2130969882, 2130969883, 2130969885};
    public static final int[] STYLEABLE_112 = {2130969628, 2130969629, 2130969630};
    /**
     * STYLEABLE_113 has eight entries: 16843039 at 0, then seven ascending 10-digit ids.
     */
    public static final int[] STYLEABLE_113 = {16843039, 2130968612, 2130968626, 2130968647, 2130968650, 2130968651, 2130968950, 2130969404};
    public static final int[] STYLEABLE_114 = {16842930, 16843126, 16843131, 16843362, 2130969550};
    public static final int[] STYLEABLE_115 = {16842960, 2130968855};
    /**
     * STYLEABLE_116 matches STYLEABLE_8 value for value, so a position chosen for one reads the
     * same id from the other.
     */
    public static final int[] STYLEABLE_116 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * STYLEABLE_117 holds 16843161, also found at STYLEABLE_9[1] and STYLEABLE_10[0].
     */
    public static final int[] STYLEABLE_117 = {16843161};
    public static final int[] STYLEABLE_118 = {2130968911};
    public static final int[] STYLEABLE_119 = {16843044, 16843045, 16843074, 2130969618, 2130969635, 2130969733, 2130969734, 2130969736, 2130969842, 2130969843, 2130969844, 2130969880, 2130969887, 2130969888};
    public static final int[] STYLEABLE_120 = {2130969909};
    public static final int[] STYLEABLE_121 = {16842754, 16842994, 16843087};
    /**
     * STYLEABLE_122 holds only 10-digit ids, 2130969737 through 2130969764.
     */
    public static final int[] STYLEABLE_122 = {2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969760, 2130969762, 2130969763, 2130969764};
    /**
     * STYLEABLE_123 has twelve 8-digit ids at 0 to 11 and four 10-digit ids at 12 to 15, the range
     * its constants reach.
     */
    public static final int[] STYLEABLE_123 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969033, 2130969042, 2130969769, 2130969824};
    /**
     * STYLEABLE_124 is {2130969819}, reached by its single index constant 0.
     */
    public static final int[] STYLEABLE_124 = {2130969819};
    /**
     * STYLEABLE_125 has 67 entries, 8-digit at 0 to 6 and 10-digit at 7 to 66. Its constants run
     * up to 66, whose value is 2130969673.
     */
    public static final int[] STYLEABLE_125 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968974, 2130969055, 2130969056, 2130969057, 2130969058, 2130969063, 2130969064, 2130969065, 2130969066, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969543, 2130969544, 2130969545, 2130969552, 2130969553, 2130969554, 2130969606, 2130969609, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969671, 2130969672, 2130969673};
    /**
     * STYLEABLE_126 begins with 16842804, as STYLEABLE_26, STYLEABLE_81 and STYLEABLE_128 do.
     */
    public static final int[] STYLEABLE_126 = {16842804, 2130968962, 2130968963};
    /**
     * STYLEABLE_127 contains the run 2130968858 to 2130968863 at positions 5 to 10. STYLEABLE_1
     * holds the same run at positions 3 to 8.
     */
    public static final int[] STYLEABLE_127 = {16842927, 16843072, 2130968701, 2130968796, 2130968797, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130969239, 2130969241, 2130969405, 2130969442, 2130969499, 2130969500, 2130969550, 2130969666, 2130969668, 2130969669, 2130969854, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969865, 2130969866};
    /**
     * STYLEABLE_128 has seven 8-digit ids, then a single 10-digit id, 2130968650, at position 7.
     */
    public static final int[] STYLEABLE_128 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968650};
    /**
     * STYLEABLE_129 has eleven 8-digit ids and ends with 2130969889 at position 11.
     */
    public static final int[] STYLEABLE_129 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969889};
    public static final int[] STYLEABLE_130 = {16842960, 2130968640, 2130968851, 2130968852, 2130968945, 2130969146, 2130969476, 2130969535, 2130969643, 2130969890, 2130969892};
    public static final int[] STYLEABLE_131 = {2130968855, 2130969582, 2130969583, 2130969584, 2130969585};
    /**
     * STYLEABLE_132 opens with 16842752 and 16842970, followed by three 10-digit ids.
     */
    public static final int[] STYLEABLE_132 = {16842752, 16842970, 2130969521, 2130969524, 2130969834};
    public static final int[] STYLEABLE_133 = {16842964, 2130968650, 2130968651};
    /**
     * STYLEABLE_134 holds 16842948, which is also position 0 of STYLEABLE_35, STYLEABLE_36,
     * STYLEABLE_38, STYLEABLE_63 and STYLEABLE_105, and position 1 of STYLEABLE_64.
     */
    public static final int[] STYLEABLE_134 = {16842948};
    /**
     * STYLEABLE_135 is {16842960, 16842994, 16842995}, three ascending 8-digit ids.
     */
    public static final int[] STYLEABLE_135 = {16842960, 16842994, 16842995};
}
