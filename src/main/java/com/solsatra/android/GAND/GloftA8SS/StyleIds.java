/*
 * Defines nine int constants, each equal to the digits in its name, running 2130968576 through
 * 2130968584 in ascending order with no gaps; javac inlines them into the classes that read them.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class StyleIds
{

    public StyleIds()
    {
    }

    public static final int style2130968576 = 2130968576;
    public static final int style2130968577 = 2130968577;
    public static final int style2130968578 = 2130968578;
    public static final int style2130968579 = 2130968579;
    public static final int style2130968580 = 2130968580;
    public static final int style2130968581 = 2130968581;
    public static final int style2130968582 = 2130968582;
    public static final int style2130968583 = 2130968583;
    public static final int style2130968584 = 2130968584;
}
