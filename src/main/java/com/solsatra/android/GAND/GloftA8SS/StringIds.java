/*
 * Defines named int constants, each equal to the digits in its name and set from a literal, so
 * javac inlines them into reading classes and edits need those classes recompiled. The 102 fields
 * cover every int from 2131296256 through 2131296357 exactly once. They are declared in small
 * shuffled clusters of nearby values, so position in the class says little about value.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class StringIds
{

    /**
     * Public no-argument constructor; the object has no state of its own, since all fields are
     * static.
     */
    public StringIds()
    {
    }

    /**
     * The first field holds the largest value, 2131296357, while the smallest, 2131296256, is
     * declared fourth from last.
     */
    public static final int string2131296357 = 2131296357;
    public static final int string2131296332 = 2131296332;
    public static final int string2131296331 = 2131296331;
    /**
     * These seven fields hold 2131296263 to 2131296269, shuffled by last digits as 263, 269, 266,
     * 267, 268, 265, 264.
     */
    public static final int string2131296263 = 2131296263;
    public static final int string2131296269 = 2131296269;
    public static final int string2131296266 = 2131296266;
    public static final int string2131296267 = 2131296267;
    public static final int string2131296268 = 2131296268;
    public static final int string2131296265 = 2131296265;
    public static final int string2131296264 = 2131296264;
    public static final int string2131296281 = 2131296281;
    public static final int string2131296280 = 2131296280;
    /**
     * 2131296270 to 2131296281 are split: 281 and 280 come just above, and 270 to 279 fill the
     * next ten fields in mixed order.
     */
    public static final int string2131296270 = 2131296270;
    public static final int string2131296271 = 2131296271;
    public static final int string2131296273 = 2131296273;
    public static final int string2131296274 = 2131296274;
    public static final int string2131296275 = 2131296275;
    public static final int string2131296272 = 2131296272;
    public static final int string2131296276 = 2131296276;
    public static final int string2131296278 = 2131296278;
    public static final int string2131296279 = 2131296279;
    public static final int string2131296277 = 2131296277;
    /**
     * 2131296257 starts a group of 257, 260, 261 and 262; 258 and 259 are declared much lower,
     * next to each other in reverse order.
     */
    public static final int string2131296257 = 2131296257;
    public static final int string2131296260 = 2131296260;
    public static final int string2131296261 = 2131296261;
    public static final int string2131296262 = 2131296262;
    public static final int string2131296350 = 2131296350;
    public static final int string2131296303 = 2131296303;
    public static final int string2131296301 = 2131296301;
    public static final int string2131296302 = 2131296302;
    public static final int string2131296292 = 2131296292;
    public static final int string2131296305 = 2131296305;
    public static final int string2131296304 = 2131296304;
    /**
     * The 17 fields from here through 2131296330 hold exactly 2131296314 to 2131296330, shuffled.
     */
    public static final int string2131296316 = 2131296316;
    public static final int string2131296323 = 2131296323;
    public static final int string2131296321 = 2131296321;
    public static final int string2131296320 = 2131296320;
    public static final int string2131296326 = 2131296326;
    public static final int string2131296322 = 2131296322;
    public static final int string2131296318 = 2131296318;
    public static final int string2131296317 = 2131296317;
    public static final int string2131296327 = 2131296327;
    public static final int string2131296324 = 2131296324;
    public static final int string2131296328 = 2131296328;
    public static final int string2131296314 = 2131296314;
    public static final int string2131296325 = 2131296325;
    public static final int string2131296319 = 2131296319;
    public static final int string2131296315 = 2131296315;
    public static final int string2131296329 = 2131296329;
    public static final int string2131296330 = 2131296330;
    public static final int string2131296300 = 2131296300;
    public static final int string2131296259 = 2131296259;
    public static final int string2131296258 = 2131296258;
    public static final int string2131296289 = 2131296289;
    public static final int string2131296296 = 2131296296;
    public static final int string2131296297 = 2131296297;
    public static final int string2131296298 = 2131296298;
    public static final int string2131296293 = 2131296293;
    public static final int string2131296306 = 2131296306;
    public static final int string2131296287 = 2131296287;
    public static final int string2131296295 = 2131296295;
    public static final int string2131296285 = 2131296285;
    public static final int string2131296284 = 2131296284;
    /**
     * The top value, 2131296357, lies 16,187,290 below Integer.MAX_VALUE of 2147483647, so small
     * offsets added to these values cannot overflow an int.
     */
    public static final int string2131296288 = 2131296288;
    public static final int string2131296286 = 2131296286;
    public static final int string2131296283 = 2131296283;
    public static final int string2131296308 = 2131296308;
    public static final int string2131296309 = 2131296309;
    public static final int string2131296307 = 2131296307;
    public static final int string2131296310 = 2131296310;
    public static final int string2131296312 = 2131296312;
    public static final int string2131296311 = 2131296311;
    public static final int string2131296313 = 2131296313;
    public static final int string2131296299 = 2131296299;
    public static final int string2131296291 = 2131296291;
    public static final int string2131296290 = 2131296290;
    public static final int string2131296294 = 2131296294;
    /**
     * These 20 fields hold 2131296333 to 2131296353 except 2131296350, which is declared near the
     * top of the class.
     */
    public static final int string2131296351 = 2131296351;
    public static final int string2131296349 = 2131296349;
    public static final int string2131296348 = 2131296348;
    public static final int string2131296353 = 2131296353;
    public static final int string2131296352 = 2131296352;
    public static final int string2131296346 = 2131296346;
    public static final int string2131296345 = 2131296345;
    public static final int string2131296342 = 2131296342;
    public static final int string2131296343 = 2131296343;
    public static final int string2131296344 = 2131296344;
    public static final int string2131296347 = 2131296347;
    public static final int string2131296340 = 2131296340;
    public static final int string2131296341 = 2131296341;
    public static final int string2131296339 = 2131296339;
    public static final int string2131296337 = 2131296337;
    public static final int string2131296336 = 2131296336;
    public static final int string2131296333 = 2131296333;
    public static final int string2131296334 = 2131296334;
    public static final int string2131296335 = 2131296335;
    public static final int string2131296338 = 2131296338;
    public static final int string2131296282 = 2131296282;
    /**
     * Smallest value; an int below 2131296256 or above 2131296357 matches no field here.
     */
    public static final int string2131296256 = 2131296256;
    public static final int string2131296356 = 2131296356;
    public static final int string2131296355 = 2131296355;
    /**
     * The final three fields run 2131296356, 2131296355, 2131296354, descending, and they close
     * the top of the range just under the first field's 2131296357.
     */
    public static final int string2131296354 = 2131296354;
}
