/*
 * Copies a raw resource into a byte array, using the context held by SUtils.
 */
package com.solsatra.android.GAND.GloftA8SS.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a raw resource of the game whole.
 */
public class ResLoader {
	public static byte[] getBytes(int resourceId) throws IOException {
		// Throws Resources.NotFoundException for an unknown id, and a NullPointerException when no
		// context has been set in SUtils.
		InputStream in = SUtils.getContext().getResources().openRawResource(resourceId);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads 4 KB chunks until end of stream, so an empty resource gives an empty array.
			// The finally block closes the stream even when a read fails.
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
