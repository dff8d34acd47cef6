/*
 * Encodes a query string: its UTF-8 bytes are XORed with a key that repeats every key-length bytes
 * and with the byte's position, then written as URL-safe Base64 on one line with no padding.
 */
package com.solsatra.android.GAND.GloftA8SS.GLUtils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The encoding of the welcome server's query ("data" parameter with "enc=1"): the query's bytes,
 * each XORed with a rolling key, in URL-safe Base64 without padding.
 */
public class Encrypter {

	private static final byte[] KEY = "A8SSwelcome".getBytes(Charset.forName("UTF-8"));

	public static String crypt(String text) {
		byte[] data = text.getBytes(Charset.forName("UTF-8"));
		for (int i = 0; i < data.length; i++) {
			// At i = 11 the key wraps to KEY[0], and the XOR with (i & 0xff) now uses 11. Applying
			// the same XOR again to the Base64-decoded bytes gives back the text. An empty text
			// gives an empty string.
			data[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ (i & 0xff));
		}
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
