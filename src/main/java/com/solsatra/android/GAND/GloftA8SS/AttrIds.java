/*
 * Defines named int constants, each equal to the digits in its own name. Every field is static
 * final and set from a literal, so javac copies the value into any class that reads it. Changing a
 * value here reaches those callers only after they are recompiled as well. Nothing is stored per
 * instance.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class AttrIds
{

    /**
     * The public constructor builds an object with no fields of its own, since every member is
     * static and can be read without an instance.
     */
    public AttrIds()
    {
    }

    /**
     * The 55 values fill 2130771968 through 2130772022 with no gap and no repeat, yet they are
     * declared out of numeric order, so declaration order says nothing about value order.
     */
    public static final int attr2130771971 = 2130771971;
    public static final int attr2130771995 = 2130771995;
    public static final int attr2130771997 = 2130771997;
    public static final int attr2130771996 = 2130771996;
    public static final int attr2130771994 = 2130771994;
    public static final int attr2130771999 = 2130771999;
    public static final int attr2130771998 = 2130771998;
    public static final int attr2130771993 = 2130771993;
    public static final int attr2130772007 = 2130772007;
    public static final int attr2130772019 = 2130772019;
    public static final int attr2130772016 = 2130772016;
    public static final int attr2130772008 = 2130772008;
    public static final int attr2130772009 = 2130772009;
    public static final int attr2130772010 = 2130772010;
    public static final int attr2130772000 = 2130772000;
    public static final int attr2130772011 = 2130772011;
    public static final int attr2130772002 = 2130772002;
    public static final int attr2130772020 = 2130772020;
    public static final int attr2130771985 = 2130771985;
    public static final int attr2130772005 = 2130772005;
    public static final int attr2130772003 = 2130772003;
    public static final int attr2130771977 = 2130771977;
    public static final int attr2130771978 = 2130771978;
    public static final int attr2130771979 = 2130771979;
    public static final int attr2130771980 = 2130771980;
    public static final int attr2130771981 = 2130771981;
    /**
     * Lowest value in the class; the next value up, 2130771969, is declared four fields below.
     */
    public static final int attr2130771968 = 2130771968;
    public static final int attr2130771982 = 2130771982;
    public static final int attr2130771983 = 2130771983;
    public static final int attr2130771984 = 2130771984;
    public static final int attr2130771969 = 2130771969;
    public static final int attr2130771970 = 2130771970;
    public static final int attr2130772021 = 2130772021;
    public static final int attr2130771992 = 2130771992;
    public static final int attr2130771989 = 2130771989;
    public static final int attr2130771991 = 2130771991;
    public static final int attr2130771990 = 2130771990;
    public static final int attr2130771972 = 2130771972;
    public static final int attr2130771973 = 2130771973;
    public static final int attr2130771974 = 2130771974;
    public static final int attr2130771975 = 2130771975;
    public static final int attr2130771976 = 2130771976;
    /**
     * As compile-time constants these fields can serve as switch case labels, and because no two
     * share a value, any of them can sit in one switch without a duplicate-label error.
     */
    public static final int attr2130772012 = 2130772012;
    public static final int attr2130772006 = 2130772006;
    public static final int attr2130772004 = 2130772004;
    public static final int attr2130771986 = 2130771986;
    public static final int attr2130772001 = 2130772001;
    public static final int attr2130772013 = 2130772013;
    public static final int attr2130772018 = 2130772018;
    public static final int attr2130771988 = 2130771988;
    public static final int attr2130771987 = 2130771987;
    /**
     * Highest value in the class; an int below 2130771968 or above 2130772022 matches none of
     * these fields.
     */
    public static final int attr2130772022 = 2130772022;
    public static final int attr2130772017 = 2130772017;
    public static final int attr2130772014 = 2130772014;
    public static final int attr2130772015 = 2130772015;
}
