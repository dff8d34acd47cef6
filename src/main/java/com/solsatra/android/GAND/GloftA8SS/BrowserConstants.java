/*
 * Declares an empty final class that holds no members.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class BrowserConstants 
{	
}
