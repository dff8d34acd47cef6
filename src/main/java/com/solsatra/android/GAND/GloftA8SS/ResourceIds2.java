/*
 * Holds 56 public int constants, each name being "resource" followed by the decimal value it
 * holds.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class ResourceIds2 {
	/**
	 * As static final ints set from literals, these are compile-time constants inlined into the
	 * code that uses them. Changing a value therefore needs those callers recompiled.
	 */
	public static final int resource2131034139 = 2131034139;
	public static final int resource2131034142 = 2131034142;
	public static final int resource2131034140 = 2131034140;
	public static final int resource2131034141 = 2131034141;
	public static final int resource2131034127 = 2131034127;
	public static final int resource2131034144 = 2131034144;
	public static final int resource2131034145 = 2131034145;
	public static final int resource2131034143 = 2131034143;
	public static final int resource2131034128 = 2131034128;
	public static final int resource2131034130 = 2131034130;
	public static final int resource2131034133 = 2131034133;
	public static final int resource2131034129 = 2131034129;
	public static final int resource2131034131 = 2131034131;
	public static final int resource2131034125 = 2131034125;
	public static final int resource2131034132 = 2131034132;
	public static final int resource2131034146 = 2131034146;
	public static final int resource2131034147 = 2131034147;
	public static final int resource2131034148 = 2131034148;
	public static final int resource2131034149 = 2131034149;
	public static final int resource2131034150 = 2131034150;
	public static final int resource2131034158 = 2131034158;
	public static final int resource2131034153 = 2131034153;
	public static final int resource2131034159 = 2131034159;
	public static final int resource2131034155 = 2131034155;
	public static final int resource2131034154 = 2131034154;
	public static final int resource2131034157 = 2131034157;
	public static final int resource2131034124 = 2131034124;
	public static final int resource2131034160 = 2131034160;
	public static final int resource2131034161 = 2131034161;
	public static final int resource2131034156 = 2131034156;
	public static final int resource2131034166 = 2131034166;
	public static final int resource2131034123 = 2131034123;
	public static final int resource2131034163 = 2131034163;
	public static final int resource2131034151 = 2131034151;
	public static final int resource2131034152 = 2131034152;
	public static final int resource2131034162 = 2131034162;
	/**
	 * This is the lowest value in the set. The values run without gaps up to 2131034167, but are
	 * declared out of order, so a new constant should be checked against the whole list for
	 * clashes.
	 */
	public static final int resource2131034112 = 2131034112;
	public static final int resource2131034120 = 2131034120;
	public static final int resource2131034119 = 2131034119;
	public static final int resource2131034122 = 2131034122;
	public static final int resource2131034121 = 2131034121;
	public static final int resource2131034117 = 2131034117;
	public static final int resource2131034118 = 2131034118;
	public static final int resource2131034167 = 2131034167;
	public static final int resource2131034115 = 2131034115;
	public static final int resource2131034114 = 2131034114;
	public static final int resource2131034113 = 2131034113;
	public static final int resource2131034116 = 2131034116;
	public static final int resource2131034164 = 2131034164;
	public static final int resource2131034165 = 2131034165;
	public static final int resource2131034135 = 2131034135;
	public static final int resource2131034126 = 2131034126;
	public static final int resource2131034138 = 2131034138;
	public static final int resource2131034137 = 2131034137;
	public static final int resource2131034134 = 2131034134;
	public static final int resource2131034136 = 2131034136;
}
