/*
 * Checks PlatformAndroid.downloadUrl against a LoopbackServer rooted in a temporary folder:
 * content is registered under a path, fetched by URL and compared byte for byte. A missing path or
 * a body that ends early must give null rather than partial bytes.
 */
package com.solsatra.GLSocialLib;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import serverstub.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformAndroidTest {
	/**
	 * JUnit gives each test a fresh folder to serve from and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void downloadGivesTheBytes() throws Exception {
		try (LoopbackServer server = new LoopbackServer(folder.getRoot())) {
			server.put("/pack.bin", "level data");
			assertArrayEquals("level data".getBytes(UTF_8), PlatformAndroid.downloadUrl(server.url() + "/pack.bin"));
		}
	}

	@Test
	public void unknownLengthIsReadToTheEndAndNon200OrCutGivesNull() throws Exception {
		try (LoopbackServer server = new LoopbackServer(folder.getRoot())) {
			String big = "0123456789".repeat(1000);
			// Registered with a suffix but fetched without it; per the test name, this body comes
			// with no announced length, and all 10000 bytes must still arrive.
			server.put("/big.bin.chunked", big);
			assertArrayEquals(big.getBytes(UTF_8), PlatformAndroid.downloadUrl(server.url() + "/big.bin"));
			// Nothing is registered here, so the non-200 reply must give null.
			assertNull(PlatformAndroid.downloadUrl(server.url() + "/missing.bin"));
			// The connection ends before the announced length.
			server.put("/part.bin.cut", big);
			assertNull(PlatformAndroid.downloadUrl(server.url() + "/part.bin"));
		}
	}
}
