/*
 * Downloads a URL with a GET that follows redirects and returns the body bytes. It returns null on
 * a non-200 status, a non-HTTP connection, a short read or any exception. As a Callable it can be
 * handed to an executor, and call just runs download. When the server gives a content length, the
 * bytes are read into one array of exactly that size; otherwise they are gathered in 4 KB chunks
 * until the stream ends.
 */
package com.solsatra.GLSocialLib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

final class UrlDownloadTask implements Callable<byte[]> {

	final String url;
	UrlDownloadTask(String url)
	{
		this.url = url;
	}

	private byte[] download() {
		byte[] downloadClientBytes = null;

		try
		{
			ConsoleAndroidGLSocialLib.Log_Debug("PlatformAndroid: Downloading data from url: " + url);

			URLConnection urlConnection = new URL(url).openConnection();	
			if (urlConnection instanceof HttpURLConnection)
			{
				InputStream is = null;
				int responseCode = 0;
				int totalSize = 0;
				try
				{
					HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
					httpConnection.setAllowUserInteraction(false);
					httpConnection.setInstanceFollowRedirects(true);
					httpConnection.setRequestMethod("GET");
					httpConnection.connect();
					responseCode = httpConnection.getResponseCode();
					if(responseCode == HttpURLConnection.HTTP_OK) {
						is = httpConnection.getInputStream();
					} else {
						ConsoleAndroidGLSocialLib.Log_Debug("PlatformAndroidL: response code diff than ok: " + responseCode);
						// Throwing jumps straight to the catch below, which logs and returns null,
						// so non-200 responses get the same handling as connection errors.
						throw new Exception();
					}
					// getContentLength gives -1 when the length is unknown, which selects the
					// chunked branch.
					totalSize = httpConnection.getContentLength();
				}
				catch (Exception ex)
				{
					ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: Unable to get input stream from URL. Exception: " + ex.toString());
					return null;
				}

				// Length unknown: read in chunks until the stream ends
				if(totalSize <0) {
					int bufferSize = 1024 * 4;
					byte[] responseBuffer = new byte[bufferSize];
					ByteArrayOutputStream responseOutputStream = new ByteArrayOutputStream();
					while (true) {
						int bytesRead = is.read(responseBuffer, 0, bufferSize);
						if (bytesRead <= 0) {
							break;
						} else {
							responseOutputStream.write(responseBuffer, 0, bytesRead);
						}
					}
					downloadClientBytes = responseOutputStream.toByteArray();
				}
				else {
					// A stream that ends before the advertised size is a failure: null, as below.
					downloadClientBytes = new byte[totalSize];
					int totalBytesRead = 0;
					int bytesRead;
					do {
						int bytesToRead = totalSize - totalBytesRead;
						bytesRead = is.read(downloadClientBytes, totalBytesRead,
								bytesToRead);
						if (bytesRead <= 0) {
							break;
						} else {
							totalBytesRead += bytesRead;
						}
					} while (totalBytesRead < totalSize);
					if (totalBytesRead < totalSize)
						return null;
				}

				return downloadClientBytes;
			}
			else
			{
				// No bytes are read here; downloadClientBytes is still null when returned below.
				ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: Unable to open connection");
			}
		}
		catch (Exception e)
		{
			// Also catches read failures from either branch, so every error ends as a null result.
			downloadClientBytes = null;
		}

		return downloadClientBytes;
	}

	@Override
	public final byte[] call()
	{	
		return download();
	}
}
