/*
 * Defines named int constants, each equal to the digits in its name and inlined by javac into
 * reading classes. The 33 fields cover 2130903040 through 2130903072 with no gap, but the top
 * seven values are declared before the lower 26.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class LayoutIds
{

    /**
     * Public no-argument constructor for a class that keeps only static fields.
     */
    public LayoutIds()
    {
    }

    /**
     * The first seven fields run 2130903066 to 2130903072 in order, the top of the range.
     */
    public static final int layout2130903066 = 2130903066;
    public static final int layout2130903067 = 2130903067;
    public static final int layout2130903068 = 2130903068;
    public static final int layout2130903069 = 2130903069;
    public static final int layout2130903070 = 2130903070;
    public static final int layout2130903071 = 2130903071;
    public static final int layout2130903072 = 2130903072;
    /**
     * Lowest value; the 26 fields from here run in order up to 2130903065.
     */
    public static final int layout2130903040 = 2130903040;
    public static final int layout2130903041 = 2130903041;
    public static final int layout2130903042 = 2130903042;
    public static final int layout2130903043 = 2130903043;
    public static final int layout2130903044 = 2130903044;
    public static final int layout2130903045 = 2130903045;
    public static final int layout2130903046 = 2130903046;
    public static final int layout2130903047 = 2130903047;
    public static final int layout2130903048 = 2130903048;
    public static final int layout2130903049 = 2130903049;
    public static final int layout2130903050 = 2130903050;
    public static final int layout2130903051 = 2130903051;
    public static final int layout2130903052 = 2130903052;
    public static final int layout2130903053 = 2130903053;
    public static final int layout2130903054 = 2130903054;
    public static final int layout2130903055 = 2130903055;
    public static final int layout2130903056 = 2130903056;
    public static final int layout2130903057 = 2130903057;
    public static final int layout2130903058 = 2130903058;
    public static final int layout2130903059 = 2130903059;
    public static final int layout2130903060 = 2130903060;
    public static final int layout2130903061 = 2130903061;
    public static final int layout2130903062 = 2130903062;
    public static final int layout2130903063 = 2130903063;
    public static final int layout2130903064 = 2130903064;
    /**
     * Last field, 2130903065, is one below the first field declared, 2130903066, so the two blocks
     * join without a gap.
     */
    public static final int layout2130903065 = 2130903065;
}
