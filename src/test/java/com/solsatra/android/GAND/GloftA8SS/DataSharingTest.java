/*
 * Checks that DataSharing copies a key to its own KeyProvider and to every other installed app's
 * provider guarded by the shared-data permission, for writes, updates and deletes. install
 * registers a package and its provider with Robolectric; doNativeInit then records the other apps'
 * authorities. setSharedValue and deleteSharedValue do their writes on threads, so tests poll each
 * provider through read until the value shows or time runs out.
 */
package com.solsatra.android.GAND.GloftA8SS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

import enginestub.Engine;

import java.util.Arrays;
import java.util.Objects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSharingTest {
	private Context app;
	/**
	 * This app's authority, its package name plus ".KeyProvider", built the same way install
	 * builds other apps' authorities.
	 */
	private String own;

	/** Another app's provider, throwing on every write and delete. */
	public static class FailingProvider extends KeyProvider {
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			// Throwing instead of returning 0 shows that one provider's exception does not stop
			// writes to the others.
			throw new IllegalStateException("down");
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			throw new IllegalStateException("down");
		}
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		own = app.getPackageName() + ".KeyProvider";
		// Set before any DataSharing call made in the tests.
		SUtils.setContext(app);
	}

	/** Installs another app whose provider asks for the shared-data permission. */
	private void install(String pkg, Class<? extends ContentProvider> type) {
		ProviderInfo provider = new ProviderInfo();
		provider.packageName = pkg;
		provider.name = type.getName();
		provider.authority = pkg + ".KeyProvider";
		// Read and write both require the shared-data permission, the same one on every provider
		// installed here.
		provider.readPermission = provider.writePermission = PermissionConstants.ACCESS_SHARED_DATA_PERMISSION;
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.providers = new ProviderInfo[] { provider };
		shadowOf(app.getPackageManager()).installPackage(info);
		// Creates a provider instance for the authority so resolver calls reach it.
		Robolectric.setupContentProvider(type, provider.authority);
	}

	private String read(String authority, String key) {
		try (Cursor c = app.getContentResolver().query(Uri.parse("content://" + authority + "/key/"),
				new String[] { "value" }, "key=?", new String[] { key }, null)) {
			// Null when no row matches the key, which await treats as a deleted key.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** Waits for the started threads until every provider holds value (null: no key). */
	private void await(String key, String value, String... authorities) throws InterruptedException {
		// Up to 200 polls 25 ms apart, about 5 s, before failing.
		for (int i = 0; i < 200; i++) {
			boolean all = true;
			for (String authority : authorities)
				all &= Objects.equals(value, read(authority, key));
			if (all)
				return;
			Thread.sleep(25);
		}
		fail(key + " is not " + value + " in all of " + Arrays.toString(authorities));
	}

	@Test
	public void keyIsWrittenUpdatedAndDeletedInEveryProvider() throws Exception {
		install("other.app", KeyProvider.class);
		DataSharing.doNativeInit();
		assertEquals(1, Engine.named("DataSharing.nativeInit").size());

		DataSharing.setSharedValue("level", "3");
		// Both providers are awaited because the writes happen off the test thread.
		await("level", "3", own, "other.app.KeyProvider");
		DataSharing.setSharedValue("level", "4");
		await("level", "4", own, "other.app.KeyProvider");
		DataSharing.deleteSharedValue("level");
		await("level", null, own, "other.app.KeyProvider");
	}

	@Test
	public void aFailingProviderLeavesTheOthersServed() throws Exception {
		install("a.failing", FailingProvider.class);
		install("b.other", KeyProvider.class);
		DataSharing.doNativeInit();
		// Only other apps are listed, in install order here; this app's provider is missing from
		// the list yet is written all the same.
		assertEquals(Arrays.asList("a.failing.KeyProvider", "b.other.KeyProvider"), DataSharing.authorities);

		DataSharing.setSharedValue("coins", "7");
		// The failing provider is not awaited; its exceptions must not stop the write to b.other
		// or to this app.
		await("coins", "7", own, "b.other.KeyProvider");
		DataSharing.deleteSharedValue("coins");
		await("coins", null, own, "b.other.KeyProvider");
	}
}
