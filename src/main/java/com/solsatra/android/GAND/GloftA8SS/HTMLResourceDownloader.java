/*
 * Each downloader holds one URL and a target folder and file name. download() runs fetch() and
 * records failure in a flag that hasFailed() reports. fetch() buffers the whole response in
 * memory, closes the connection, and only then creates the folder and writes the file.
 */
package com.solsatra.android.GAND.GloftA8SS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one HTML page into a file (folder path, file name). The file is written only when the
 * whole page arrived with status 200, so a failed download never leaves a page behind.
 */
final class HTMLResourceDownloader {
	final String url;
	final String path;
	final String fileName;
	/**
	 * false before any download() and after a successful one, so the same downloader can be
	 * retried and report the new result.
	 */
	private boolean failed = false;
	
	HTMLResourceDownloader(final String url, final String path, final String fileName) { this.url = url; this.path = path; this.fileName = fileName; }
	
	void download() {
		try {
			fetch();
			failed = false;
		} catch (Exception e) {
			failed = true;
		}
	}
	
	boolean hasFailed() { return failed; }
	
	void fetch() throws IOException {
		final ByteArrayOutputStream page = new ByteArrayOutputStream();
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Both connecting and each read give up after 15 seconds.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Throwing here leaves the file untouched, because the file is only opened after
				// the loop.
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			final InputStream in = connection.getInputStream();
			final byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				page.write(buffer, 0, n);
			}
			in.close();
		} finally {
			connection.disconnect();
		}
		final File folder = new File(path);
		// The result of mkdirs is ignored. If the folder still does not exist, the
		// FileOutputStream below throws and download() marks the attempt as failed.
		folder.mkdirs();
		final FileOutputStream out = new FileOutputStream(new File(folder, fileName));
		try {
			// Writing overwrites any earlier file with the same name.
			page.writeTo(out);
		} finally {
			out.close();
		}
	}
}
