/*
 * doNativeInit scans installed packages for content providers whose write permission is the
 * shared-data permission. It stores their authorities and then calls nativeInit. setSharedValue
 * and deleteSharedValue start DataSharingThread, KeyUpdateThread and KeyDeleter. AddOrUpdate
 * writes one key to one provider's URI. context is set only in doNativeInit, so that call must
 * come before AddOrUpdate is used.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import java.util.ArrayList;

/**
 * Keys shared between the installed apps whose key providers ask for the shared-data permission.
 * The engine calls the public statics.
 */
public class DataSharing {
	static Context context;
	static final Object lock = new Object();
	/** The other apps' key providers. */
	static final ArrayList<String> authorities = new ArrayList<String>();
	/** Every key provider, this app's own first. */
	static final ArrayList<String> providerAuthorities = new ArrayList<String>();

	private static native void nativeInit();

	/** Finds the sharing apps' providers, then starts the engine's side. */
	public static void doNativeInit() {
		context = SUtils.getContext();
		// The app's own authority is its package name plus ".KeyProvider"; for example, package
		// a.b gives a.b.KeyProvider.
		String own = context.getPackageName() + ".KeyProvider";
		ArrayList<String> found = new ArrayList<String>();
		for (PackageInfo pkg : context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS)) {
			// Packages without providers report null here, not an empty array.
			if (pkg.providers == null)
				continue;
			for (ProviderInfo provider : pkg.providers) {
				// Only the write permission is compared, and the app's own provider is left out
				// here because it is added first to providerAuthorities.
				if (PermissionConstants.ACCESS_SHARED_DATA_PERMISSION.equals(provider.writePermission)
						&& !own.equals(provider.authority))
					found.add(provider.authority);
			}
		}
		// The list is built unlocked and swapped in under the lock, so a reader that also locks it
		// never sees a half-filled list.
		synchronized (authorities) {
			authorities.clear();
			authorities.addAll(found);
		}
		synchronized (providerAuthorities) {
			providerAuthorities.clear();
			providerAuthorities.add(own);
			providerAuthorities.addAll(found);
		}
		nativeInit();
	}

	/** Writes the key to every sharing app's provider and to this app's own. */
	public static void setSharedValue(String key, String value) {
		new DataSharingThread(key, value).start();
		new KeyUpdateThread(key, value).start();
	}

	/** Deletes the key from every provider. */
	public static void deleteSharedValue(String key) {
		new KeyDeleter(key).start();
	}

	static void AddOrUpdate(Uri uri, String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		try {
			// update returns the number of rows changed. Only when no row matched is the row
			// inserted, so an existing key is updated in place.
			if (context.getContentResolver().update(uri, values, "key=?", new String[] { key }) == 0)
				context.getContentResolver().insert(uri, values);
		} catch (Exception e) {
			// A provider that fails is skipped; the others still receive the key.
		}
	}
}
