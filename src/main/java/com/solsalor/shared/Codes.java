/*
 * Defines the numeric codes the SDK uses as type keys, built on the bit layout that FlagMasks
 * declares and this interface inherits. Most values put a group number in byte 2 (bits 16 to 23)
 * and a running number in the lower 16 bits, and some also set one or more of bits 28 to 30. The
 * int fields near the top are compile-time constants and act as group bases. The Integer fields
 * are boxed when the interface is initialised, and many are derived by OR-ing a base with a low
 * value. Group and number can be read back from any code with the inherited masks.
 */
package com.solsalor.shared;

/**
 * <p>
 * Contains codes which are used as "type keys" to (according to the method the code is used)
 * de/serialise, receive or send the type.
 * </p>
 */
public interface Codes
        extends FlagMasks {
    /**
     * Each base sets only byte 2, so OR-ing it with a value below 0x10000 gives the same result as
     * adding it. Being int constant expressions, these bases are folded into every expression that
     * uses them, both here and in callers.
     */
    int CONST_458752 = 0x70000;
    int CONST_131072 = 0x20000;
    int CONST_196608 = 0x30000;
    int CONST_327680 = 0x50000;
    int CONST_589824 = 0x90000;
    int CONST_655360 = 0xA0000;

    /**
     * This has the same value as MASK_BYTE_2, so AND-ing a code with it keeps only the group byte:
     * for example 0x20010001 & 0xff0000 = 0x10000, which is CONST_65536.
     */
    int CONST_16711680 = 0xff0000;
    /**
     * This series sets FLAG_BIT_28 and puts 0xFF in byte 2, with low values 1 to 8. Unlike the
     * Integer codes below, these are int constants, so they can serve as switch case labels.
     */
    int CONST_285147137 = 0x10FF0001;
    int CONST_285147138 = 0x10FF0002;
    int CONST_285147139 = 0x10FF0003;
    int CONST_285147140 = 0x10FF0004;
    int CONST_285147141 = 0x10FF0005;
    int CONST_285147142 = 0x10FF0006;
    int CONST_285147143 = 0x10FF0007;
    int CONST_285147144 = 0x10FF0008;
    /**
     * This is the group 0x01 base, but the group 0x01 codes that follow are written as full
     * literals rather than OR-ed with it.
     */
    int CONST_65536 = 0x10000;
    /**
     * From here on the codes are boxed Integer fields. They are not compile-time constants, so
     * they cannot be case labels, and a separately boxed value with the same number is not
     * guaranteed to be the same object under ==. Compare them with equals() or intValue(). This
     * value sets FLAG_BIT_29 on top of group 0x01 with low value 1.
     */
    Integer CONST_536936449 = 0x20010001;
    Integer CONST_65538 = 0x10002;
    Integer CONST_65539 = 0x10003;
    Integer CONST_65540 = 0x10004;
    Integer CONST_65541 = 0x10005;
    Integer CONST_65542 = 0x10006;
    Integer CONST_65543 = 0x10007;
    Integer CONST_536936456 = 0x20010008;
    Integer CONST_65545 = 0x10009;
    /**
     * Here bits 28 and 29 are both set, so 0x3001000A & MASK_HIGH_NIBBLE = 0x30000000 and &
     * MASK_BYTE_0 = 0x0A.
     */
    Integer CONST_805371914 = 0x3001000A;
    Integer CONST_65547 = 0x1000B;
    Integer CONST_805371916 = 0x3001000C;
    /**
     * Here bit 30 (FLAG_BIT_30) is set instead, with low value 0x0D.
     */
    Integer CONST_1073807373 = 0x4001000D;
    Integer CONST_65550 = 0x1000E;
    Integer CONST_65551 = 0x1000F;
    Integer CONST_65552 = 0x10010;
    Integer CONST_65553 = 0x10011;
    Integer CONST_65554 = 0x10012;
    Integer CONST_65555 = 0x10013;
    Integer CONST_65556 = 0x10014;
    Integer CONST_65557 = 0x10015;
    Integer CONST_536936470 = 0x20010016;
    /**
     * The low part 0x0317 spans two bytes. MASK_BYTE_1 yields 0x0300 and MASK_BYTE_0 yields 0x17,
     * so byte 0 continues the running sequence 0x16, 0x17, 0x18, 0x19 while byte 1 differs from
     * its neighbours.
     */
    Integer CONST_66327 = 0x10317;
    Integer CONST_66328 = 0x10318;
    Integer CONST_65561 = 0x10019;
    Integer CONST_65562 = 0x1001A;
    Integer CONST_536936475 = 0x2001001B;
    Integer CONST_536936476 = 0x2001001C;
    Integer CONST_65565 = 0x1001D;
    Integer CONST_536936478 = 0x2001001E;
    Integer CONST_536936479 = 0x2001001F;
    Integer CONST_536936480 = 0x20010020;
    Integer CONST_536936481 = 0x20010021;
    Integer CONST_536936482 = 0x20010022;
    Integer CONST_65571 = 0x10023;
    Integer CONST_65572 = 0x10024;
    Integer CONST_65573 = 0x10025;
    Integer CONST_65574 = 0x10026;
    Integer CONST_65575 = 0x10027;
    Integer CONST_65576 = 0x10028;
    Integer CONST_65577 = 0x10029;
    Integer CONST_536936490 = 0x2001002A;
    /**
     * The low values jump from 0x2A to 0x30, so no code in this group uses 0x2B to 0x2F.
     */
    Integer CONST_65584 = 0x10030;
    Integer CONST_65585 = 0x10031;
    /**
     * Group 0x01 with FLAG_BIT_28 set and low value 0x32.
     */
    Integer CONST_268501042 = 0x10010032;

    /**
     * Each OR is computed in int and then autoboxed: for example 0x20000 | 0x3 = 0x20003 = 131075.
     * A low operand of 0x10000 or more would change the group byte, so operands stay below that.
     */
    Integer CONST_131073 = CONST_131072 | 0x1;
    Integer CONST_131074 = CONST_131072 | 0x2;
    Integer CONST_131075 = CONST_131072 | 0x3;
    Integer CONST_131076 = CONST_131072 | 0x4;
    Integer CONST_196609 = CONST_196608 | 0x1;
    /**
     * Here the low operand also sets byte 1: 0x30000 | 0x303 = 0x30303 = 197379.
     */
    Integer CONST_197379 = CONST_196608 | 0x303;
    Integer CONST_197380 = CONST_196608 | 0x304;
    Integer CONST_196613 = CONST_196608 | 0x5;
    Integer CONST_196614 = CONST_196608 | 0x6;
    /**
     * No base constant is declared for group 0x04, so this code is written as a literal.
     */
    Integer CONST_262145 = 0x40001;
    Integer CONST_327681 = CONST_327680 | 0x1;
    Integer CONST_327682 = CONST_327680 | 0x2;
    Integer CONST_327683 = CONST_327680 | 0x3;
    Integer CONST_327684 = CONST_327680 | 0x4;
    Integer CONST_327685 = CONST_327680 | 0x5;
    Integer CONST_327686 = CONST_327680 | 0x6;
    Integer CONST_327687 = CONST_327680 | 0x7;
    Integer CONST_327688 = CONST_327680 | 0x8;
    Integer CONST_327689 = CONST_327680 | 0x9;
    Integer CONST_327690 = CONST_327680 | 0xa;
    /**
     * The running numbers in group 0x05 skip 0xb, 0xc and 0xe.
     */
    Integer CONST_327693 = CONST_327680 | 0xd;
    Integer CONST_327695 = CONST_327680 | 0xf;
    Integer CONST_327696 = CONST_327680 | 0x10;
    Integer CONST_327697 = CONST_327680 | 0x11;
    Integer CONST_327698 = CONST_327680 | 0x12;
    Integer CONST_327699 = CONST_327680 | 0x13;
    /**
     * Group 0x06 likewise has no base constant, so both codes are literals.
     */
    Integer CONST_393217 = 0x60001;
    Integer CONST_393218 = 0x60002;
    /**
     * Group 0x07 uses the CONST_458752 base declared at the top. Its low numbers run from 0x1 to
     * 0x2b and then from 0x30 to 0x58.
     */
    Integer CONST_458753 = CONST_458752 | 0x1;
    Integer CONST_458754 = CONST_458752 | 0x2;
    Integer CONST_458755 = CONST_458752 | 0x3;
    Integer CONST_458756 = CONST_458752 | 0x4;
    Integer CONST_458757 = CONST_458752 | 0x5;
    Integer CONST_458758 = CONST_458752 | 0x6;
    Integer CONST_458759 = CONST_458752 | 0x7;
    Integer CONST_458760 = CONST_458752 | 0x8;
    Integer CONST_458761 = CONST_458752 | 0x9;
    Integer CONST_458762 = CONST_458752 | 0xa;
    Integer CONST_458763 = CONST_458752 | 0xb;
    Integer CONST_458764 = CONST_458752 | 0xc;
    Integer CONST_458765 = CONST_458752 | 0xd;
    Integer CONST_458766 = CONST_458752 | 0xe;
    Integer CONST_458767 = CONST_458752 | 0xf;
    Integer CONST_458768 = CONST_458752 | 0x10;
    Integer CONST_458769 = CONST_458752 | 0x11;
    Integer CONST_458770 = CONST_458752 | 0x12;
    Integer CONST_458771 = CONST_458752 | 0x13;
    Integer CONST_458772 = CONST_458752 | 0x14;
    Integer CONST_458773 = CONST_458752 | 0x15;
    Integer CONST_458774 = CONST_458752 | 0x16;
    Integer CONST_458775 = CONST_458752 | 0x17;
    Integer CONST_458776 = CONST_458752 | 0x18;
    Integer CONST_458777 = CONST_458752 | 0x19;
    Integer CONST_458778 = CONST_458752 | 0x1a;
    Integer CONST_458779 = CONST_458752 | 0x1b;
    Integer CONST_458780 = CONST_458752 | 0x1c;
    Integer CONST_458781 = CONST_458752 | 0x1d;
    Integer CONST_458782 = CONST_458752 | 0x1e;
    Integer CONST_458783 = CONST_458752 | 0x1f;
    Integer CONST_458784 = CONST_458752 | 0x20;
    Integer CONST_458785 = CONST_458752 | 0x21;
    Integer CONST_458786 = CONST_458752 | 0x22;
    Integer CONST_458787 = CONST_458752 | 0x23;
    Integer CONST_458788 = CONST_458752 | 0x24;
    Integer CONST_458789 = CONST_458752 | 0x25;
    Integer CONST_458790 = CONST_458752 | 0x26;
    Integer CONST_458791 = CONST_458752 | 0x27;
    Integer CONST_458792 = CONST_458752 | 0x28;
    Integer CONST_458793 = CONST_458752 | 0x29;
    Integer CONST_458794 = CONST_458752 | 0x2a;
    Integer CONST_458795 = CONST_458752 | 0x2b;
    /**
     * The running numbers jump from 0x2b to 0x30 here.
     */
    Integer CONST_458800 = CONST_458752 | 0x30;
    Integer CONST_458801 = CONST_458752 | 0x31;
    Integer CONST_458802 = CONST_458752 | 0x32;
    Integer CONST_458803 = CONST_458752 | 0x33;
    Integer CONST_458804 = CONST_458752 | 0x34;
    Integer CONST_458805 = CONST_458752 | 0x35;
    Integer CONST_458806 = CONST_458752 | 0x36;
    Integer CONST_458807 = CONST_458752 | 0x37;
    Integer CONST_458808 = CONST_458752 | 0x38;
    Integer CONST_458809 = CONST_458752 | 0x39;
    Integer CONST_458810 = CONST_458752 | 0x3a;
    Integer CONST_458811 = CONST_458752 | 0x3b;
    Integer CONST_458812 = CONST_458752 | 0x3c;
    Integer CONST_458813 = CONST_458752 | 0x3d;
    Integer CONST_458814 = CONST_458752 | 0x3e;
    Integer CONST_458815 = CONST_458752 | 0x3f;
    Integer CONST_458816 = CONST_458752 | 0x40;
    Integer CONST_458817 = CONST_458752 | 0x41;
    Integer CONST_458818 = CONST_458752 | 0x42;
    Integer CONST_458819 = CONST_458752 | 0x43;
    Integer CONST_458820 = CONST_458752 | 0x44;
    Integer CONST_458821 = CONST_458752 | 0x45;
    Integer CONST_458822 = CONST_458752 | 0x46;
    Integer CONST_458823 = CONST_458752 | 0x47;
    Integer CONST_458824 = CONST_458752 | 0x48;
    Integer CONST_458825 = CONST_458752 | 0x49;
    Integer CONST_458826 = CONST_458752 | 0x4a;
    Integer CONST_458827 = CONST_458752 | 0x4b;
    Integer CONST_458828 = CONST_458752 | 0x4c;
    Integer CONST_458829 = CONST_458752 | 0x4d;
    Integer CONST_458830 = CONST_458752 | 0x4e;
    Integer CONST_458831 = CONST_458752 | 0x4f;
    Integer CONST_458832 = CONST_458752 | 0x50;
    Integer CONST_458833 = CONST_458752 | 0x51;
    Integer CONST_458834 = CONST_458752 | 0x52;
    Integer CONST_458835 = CONST_458752 | 0x53;
    Integer CONST_458836 = CONST_458752 | 0x54;
    Integer CONST_458837 = CONST_458752 | 0x55;
    Integer CONST_458838 = CONST_458752 | 0x56;
    Integer CONST_458839 = CONST_458752 | 0x57;
    Integer CONST_458840 = CONST_458752 | 0x58;
    /**
     * Some group 0x09 codes carry a value in byte 1 as well: 0x90000 | 0x201 = 0x90201 = 590337.
     * Byte 0 still runs 0x01 to 0x09 here, then continues 0xa to 0x10 with byte 1 clear.
     */
    Integer CONST_590337 = CONST_589824 | 0x201;
    Integer CONST_590338 = CONST_589824 | 0x202;
    Integer CONST_590339 = CONST_589824 | 0x203;
    Integer CONST_590340 = CONST_589824 | 0x204;
    Integer CONST_590341 = CONST_589824 | 0x205;
    Integer CONST_590342 = CONST_589824 | 0x206;
    Integer CONST_590343 = CONST_589824 | 0x207;
    Integer CONST_590344 = CONST_589824 | 0x208;
    Integer CONST_590345 = CONST_589824 | 0x209;
    Integer CONST_589834 = CONST_589824 | 0xa;
    Integer CONST_589835 = CONST_589824 | 0xb;
    Integer CONST_589836 = CONST_589824 | 0xc;
    Integer CONST_589837 = CONST_589824 | 0xd;
    Integer CONST_589838 = CONST_589824 | 0xe;
    Integer CONST_589839 = CONST_589824 | 0xf;
    Integer CONST_589840 = CONST_589824 | 0x10;
    /**
     * Byte 1 is 0x01 for this run: 0x90000 | 0x111 = 0x90111 = 590097.
     */
    Integer CONST_590097 = CONST_589824 | 0x111;
    Integer CONST_590098 = CONST_589824 | 0x112;
    Integer CONST_590099 = CONST_589824 | 0x113;
    Integer CONST_590100 = CONST_589824 | 0x114;
    Integer CONST_590101 = CONST_589824 | 0x115;
    Integer CONST_589846 = CONST_589824 | 0x16;
    Integer CONST_589847 = CONST_589824 | 0x17;
    Integer CONST_589848 = CONST_589824 | 0x18;
    Integer CONST_589849 = CONST_589824 | 0x19;
    Integer CONST_589850 = CONST_589824 | 0x1a;
    Integer CONST_589851 = CONST_589824 | 0x1b;
    Integer CONST_589856 = CONST_589824 | 0x20;
    Integer CONST_589857 = CONST_589824 | 0x21;
    Integer CONST_589858 = CONST_589824 | 0x22;
    Integer CONST_589859 = CONST_589824 | 0x23;
    Integer CONST_589860 = CONST_589824 | 0x24;
    Integer CONST_589861 = CONST_589824 | 0x25;
    Integer CONST_589862 = CONST_589824 | 0x26;
    Integer CONST_589863 = CONST_589824 | 0x27;
    Integer CONST_589864 = CONST_589824 | 0x28;
    Integer CONST_589865 = CONST_589824 | 0x29;
    Integer CONST_589866 = CONST_589824 | 0x2a;
    Integer CONST_589872 = CONST_589824 | 0x30;
    /**
     * Group 0x0A has no code with low value 0x3.
     */
    Integer CONST_655361 = CONST_655360 | 0x1;
    Integer CONST_655362 = CONST_655360 | 0x2;
    Integer CONST_655364 = CONST_655360 | 0x4;
    Integer CONST_655365 = CONST_655360 | 0x5;
    Integer CONST_655366 = CONST_655360 | 0x6;
    Integer CONST_655367 = CONST_655360 | 0x7;
    Integer CONST_655368 = CONST_655360 | 0x8;
    Integer CONST_655369 = CONST_655360 | 0x9;
    Integer CONST_655370 = CONST_655360 | 0xa;
    Integer CONST_655371 = CONST_655360 | 0xb;
    Integer CONST_655372 = CONST_655360 | 0xc;
    Integer CONST_655373 = CONST_655360 | 0xd;
    Integer CONST_655374 = CONST_655360 | 0xe;
    Integer CONST_655375 = CONST_655360 | 0xf;
    Integer CONST_655376 = CONST_655360 | 0x10;
    Integer CONST_655377 = CONST_655360 | 0x11;
    Integer CONST_655378 = CONST_655360 | 0x12;
    Integer CONST_655379 = CONST_655360 | 0x13;
    Integer CONST_655380 = CONST_655360 | 0x14;
    Integer CONST_655381 = CONST_655360 | 0x15;
    Integer CONST_655382 = CONST_655360 | 0x16;
    /**
     * This literal equals FLAG_BIT_28 | CONST_655360 | 0x17. It is written out in full because the
     * flag bit lies outside what the group base provides.
     */
    Integer CONST_269090839 = 0x100A0017;
    Integer CONST_269090840 = 0x100A0018;
    Integer CONST_655385 = CONST_655360 | 0x19;
    Integer CONST_269090848 = 0x100A0020;
    /**
     * Here byte 1 is 0x04: 0xA0000 | 0x421 = 0xA0421 = 656417.
     */
    Integer CONST_656417 = CONST_655360 | 0x421;
    Integer CONST_656418 = CONST_655360 | 0x422;
    Integer CONST_656419 = CONST_655360 | 0x423;
    Integer CONST_656676 = CONST_655360 | 0x524;
    Integer CONST_655397 = CONST_655360 | 0x25;
    Integer CONST_655398 = CONST_655360 | 0x26;
    Integer CONST_655399 = CONST_655360 | 0x27;
    Integer CONST_655400 = CONST_655360 | 0x28;
    Integer CONST_657449 = CONST_655360 | 0x829;
    Integer CONST_657456 = CONST_655360 | 0x830;
    Integer CONST_269090865 = 0x100A0031;
    Integer CONST_655410 = CONST_655360 | 0x32;
    Integer CONST_656435 = CONST_655360 | 0x433;
    /**
     * Group 0x0B codes with FLAG_BIT_28 set are written as literals.
     */
    Integer CONST_269156353 = 0x100B0001;
    Integer CONST_269156354 = 0x100B0002;
    /**
     * Group 0x0B has no named base, so 0xB0000 appears inline: 0xB0000 | 0x103 = 0xB0103 = 721155.
     */
    Integer CONST_721155 = 0xB0000 | 0x103;
    Integer CONST_720901 = 0xB0000 | 0x5;
    Integer CONST_720902 = 0xB0000 | 0x6;
    Integer CONST_720903 = 0xB0000 | 0x7;
    Integer CONST_720904 = 0xB0000 | 0x8;
    Integer CONST_720905 = 0xB0000 | 0x9;
    Integer CONST_720906 = 0xB0000 | 0xa;
    Integer CONST_720907 = 0xB0000 | 0xb;
    Integer CONST_721420 = 0xB0000 | 0x20c;
    Integer CONST_721421 = 0xB0000 | 0x20d;
    Integer CONST_721422 = 0xB0000 | 0x20e;
    Integer CONST_720911 = 0xB0000 | 0xf;
    Integer CONST_720912 = 0xB0000 | 0x10;
    Integer CONST_720913 = 0xB0000 | 0x11;
    Integer CONST_720914 = 0xB0000 | 0x12;
    Integer CONST_720915 = 0xB0000 | 0x13;
    Integer CONST_720916 = 0xB0000 | 0x14;
    Integer CONST_720917 = 0xB0000 | 0x15;
    Integer CONST_720918 = 0xB0000 | 0x16;
    Integer CONST_720919 = 0xB0000 | 0x17;
    Integer CONST_720920 = 0xB0000 | 0x18;
    Integer CONST_720921 = 0xB0000 | 0x19;
    Integer CONST_269156384 = 0x100B0020;
    Integer CONST_720929 = 0xB0000 | 0x21;
    Integer CONST_720930 = 0xB0000 | 0x22;
    Integer CONST_720931 = 0xB0000 | 0x23;
    Integer CONST_720932 = 0xB0000 | 0x24;
    Integer CONST_720933 = 0xB0000 | 0x25;
    Integer CONST_720934 = 0xB0000 | 0x26;
    /**
     * Group 0x0C follows the same pattern as group 0x0B: literals where bit 28 is set, and an
     * inline 0xC0000 otherwise.
     */
    Integer CONST_269221889 = 0x100C0001;
    Integer CONST_269221890 = 0x100C0002;
    Integer CONST_269221891 = 0x100C0003;
    Integer CONST_269221892 = 0x100C0004;
    Integer CONST_786437 = 0xC0000 | 0x5;
    Integer CONST_786438 = 0xC0000 | 0x6;
    Integer CONST_786439 = 0xC0000 | 0x7;
    Integer CONST_786440 = 0xC0000 | 0x8;
    Integer CONST_786441 = 0xC0000 | 0x9;
    Integer CONST_786442 = 0xC0000 | 0xa;
    Integer CONST_786443 = 0xC0000 | 0xb;
    Integer CONST_786444 = 0xC0000 | 0xc;
    /**
     * 0xC0000 | 0x20d = 0xC020D = 786957, with byte 1 set to 0x02.
     */
    Integer CONST_786957 = 0xC0000 | 0x20d;
    Integer CONST_786958 = 0xC0000 | 0x20e;
    Integer CONST_786703 = 0xC0000 | 0x10f;
    Integer CONST_786448 = 0xC0000 | 0x10;
    Integer CONST_786449 = 0xC0000 | 0x11;
    Integer CONST_269221906 = 0x100C0012;
    Integer CONST_786451 = 0xC0000 | 0x13;
    Integer CONST_269221908 = 0x100C0014;
    Integer CONST_786454 = 0xC0000 | 0x16;
    Integer CONST_786455 = 0xC0000 | 0x17;
    Integer CONST_786456 = 0xC0000 | 0x18;
    Integer CONST_269221913 = 0x100C0019;
    Integer CONST_269221920 = 0x100C0020;
    Integer CONST_786464 = 0xC0000 | 0x20;
    Integer CONST_786465 = 0xC0000 | 0x21;
    Integer CONST_786466 = 0xC0000 | 0x22;
    Integer CONST_786467 = 0xC0000 | 0x23;
    Integer CONST_786468 = 0xC0000 | 0x24;
    Integer CONST_786469 = 0xC0000 | 0x25;
    Integer CONST_786470 = 0xC0000 | 0x26;
    /**
     * Group 0x0D uses an inline base.
     */
    Integer CONST_851969 = 0xD0000 | 0x1;
    Integer CONST_851970 = 0xD0000 | 0x2;
    Integer CONST_851971 = 0xD0000 | 0x3;
    Integer CONST_851972 = 0xD0000 | 0x4;
    Integer CONST_851973 = 0xD0000 | 0x5;
    Integer CONST_851974 = 0xD0000 | 0x6;
    /**
     * 0xD0000 | 0x607 = 0xD0607 = 853511, with byte 1 set to 0x06 and byte 0 continuing the
     * running number 0x07.
     */
    Integer CONST_853511 = 0xD0000 | 0x607;
    /**
     * Group 0x0E, whose two codes are the last ones declared.
     */
    Integer CONST_917505 = 0xE0000 | 0x1;
    Integer CONST_917506 = 0xE0000 | 0x2;
}
