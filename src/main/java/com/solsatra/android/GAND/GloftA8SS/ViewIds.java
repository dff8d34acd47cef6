/*
 * Defines named int constants, each equal to the digits in its name and inlined by javac into
 * reading classes. The 56 fields cover every int from 2131165184 through 2131165239 once each,
 * declared in shuffled clusters rather than in numeric order. No instance state exists.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class ViewIds
{

    /**
     * Public no-argument constructor; nothing is kept per object, since every field is static.
     */
    public ViewIds()
    {
    }

    /**
     * The first field, 2131165209, lies 25 above the smallest value, 2131165184, which is declared
     * much lower.
     */
    public static final int view2131165209 = 2131165209;
    public static final int view2131165217 = 2131165217;
    public static final int view2131165214 = 2131165214;
    public static final int view2131165213 = 2131165213;
    public static final int view2131165215 = 2131165215;
    public static final int view2131165216 = 2131165216;
    public static final int view2131165225 = 2131165225;
    public static final int view2131165222 = 2131165222;
    public static final int view2131165226 = 2131165226;
    public static final int view2131165220 = 2131165220;
    public static final int view2131165223 = 2131165223;
    public static final int view2131165224 = 2131165224;
    public static final int view2131165221 = 2131165221;
    public static final int view2131165219 = 2131165219;
    public static final int view2131165218 = 2131165218;
    /**
     * Apart from 2131165227, the 14 fields from here hold 2131165194 to 2131165206 in mixed order.
     */
    public static final int view2131165199 = 2131165199;
    public static final int view2131165194 = 2131165194;
    public static final int view2131165200 = 2131165200;
    public static final int view2131165196 = 2131165196;
    public static final int view2131165195 = 2131165195;
    public static final int view2131165198 = 2131165198;
    public static final int view2131165197 = 2131165197;
    public static final int view2131165204 = 2131165204;
    public static final int view2131165203 = 2131165203;
    public static final int view2131165202 = 2131165202;
    public static final int view2131165201 = 2131165201;
    public static final int view2131165227 = 2131165227;
    public static final int view2131165205 = 2131165205;
    public static final int view2131165206 = 2131165206;
    /**
     * 2131165238 and 2131165239, the two largest values, head a stretch reaching down to
     * 2131165231.
     */
    public static final int view2131165238 = 2131165238;
    public static final int view2131165239 = 2131165239;
    public static final int view2131165234 = 2131165234;
    public static final int view2131165235 = 2131165235;
    public static final int view2131165233 = 2131165233;
    public static final int view2131165232 = 2131165232;
    public static final int view2131165231 = 2131165231;
    public static final int view2131165207 = 2131165207;
    public static final int view2131165208 = 2131165208;
    public static final int view2131165229 = 2131165229;
    public static final int view2131165228 = 2131165228;
    public static final int view2131165230 = 2131165230;
    public static final int view2131165193 = 2131165193;
    /**
     * Smallest value; with the largest, 2131165239, it bounds the range, and an int outside those
     * two matches no field.
     */
    public static final int view2131165184 = 2131165184;
    public static final int view2131165186 = 2131165186;
    public static final int view2131165187 = 2131165187;
    public static final int view2131165185 = 2131165185;
    public static final int view2131165192 = 2131165192;
    public static final int view2131165188 = 2131165188;
    public static final int view2131165190 = 2131165190;
    public static final int view2131165191 = 2131165191;
    public static final int view2131165189 = 2131165189;
    public static final int view2131165236 = 2131165236;
    public static final int view2131165237 = 2131165237;
    /**
     * The last three fields, 2131165210 to 2131165212 in ascending order, fill the gap between
     * 2131165209 and 2131165213, both declared at the top.
     */
    public static final int view2131165210 = 2131165210;
    public static final int view2131165211 = 2131165211;
    public static final int view2131165212 = 2131165212;
}
