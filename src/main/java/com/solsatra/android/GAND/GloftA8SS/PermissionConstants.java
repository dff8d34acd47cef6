/*
 * Holds the names of two custom permissions: one for C2D messages to this package and one for
 * access to shared data.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class PermissionConstants 
{	
	 public static final String C2D_MESSAGE_PERMISSION = "com.solsatra.android.GAND.GloftA8SS.permission.C2D_MESSAGE";
	
	 public static final String ACCESS_SHARED_DATA_PERMISSION = "glshare.permission.ACCESS_SHARED_DATA";

}
