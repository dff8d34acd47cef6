/*
 * Runs Bearer-authenticated GET requests in the background and reports each outcome to the native
 * game API. getRest stores the token and starts a restWorker AsyncTask. The worker copies the
 * token, fetches the URL off the UI thread and returns the body for HTTP 200, or null otherwise.
 * onPostExecute then calls back this same RestManager, its listener. The RestManager forwards the
 * data to nativeGameAPICompleteWithData, or an error text to nativeGameAPIDidNotComplete.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.accounts.AccountManager;
import android.app.Activity;
import android.os.AsyncTask;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.GAND.GloftA8SS.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpStatus;

public class RestManager implements RestManagerListener {

	
	private static final int 	IO_BUFFER_SIZE 			= 4*1024;
	/**
	 * Evaluated when the class is first loaded, so GameAPIAndroidGLSocialLib.s_instance and its
	 * game activity must already exist by then.
	 */
	private static final String CLIENT_ID 				= GameAPIAndroidGLSocialLib.s_instance.getGameActivity().getString(R.string.android_client_id) + ".apps.googleusercontent.com";
	private static final String TAG 					= RestManager.class.getSimpleName();
	public static final String 	SIMPLE_SCOPE 			= "https://www.googleapis.com/auth/games https://www.googleapis.com/auth/plus.login";
	String authToken = null;
	Activity mContext;
	
	public RestManager(Activity context)
	{
		mContext = context;
	}
	private AccountManager mManager;
	private static final int RETRY_COUNT = 10;
	
	/**
	 * Each worker keeps the token it was created with, so a second call does not change the token
	 * the first request sends.
	 */
	public void getRest(String query, String token)
	{
		authToken = token;
		// The worker's token field is initialised during this construction, so authToken has to be
		// assigned first, as on the line above.
		new restWorker(this).RunQuery(query);
	}
	
	private class restWorker extends AsyncTask<String, String, String> {
		String restQuery = "";
		/**
		 * Copied from the outer field at construction time.
		 */
		final String token = authToken;
		RestManagerListener mListener;
		
		public restWorker(RestManagerListener listener)
		{
			mListener = listener;
		}
		public void RunQuery(String query)
		{
			this.restQuery = query;
			this.execute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			URL url;

			String result = null;
			try {
				url = new URL(restQuery);
				HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setRequestProperty("Authorization", "Bearer " + token);
				httpConnection.setRequestMethod("GET");
				int responseCode;
				try {
					httpConnection.connect();		
					responseCode = httpConnection.getResponseCode();

					// Retry a few times while the server answers with a JSON error
					int numberTry = 0;
					// Stops at once on 200 or on an error whose content type is not that exact
					// JSON string. Otherwise it sleeps at most RETRY_COUNT (10) times for 100 ms,
					// adding about one second at worst before giving up.
					while ((responseCode != HttpStatus.SC_OK && "application/json; charset=UTF-8".equals(httpConnection.getContentType()) ) && (numberTry < RETRY_COUNT)) {
						numberTry++;
						Thread.sleep(100);
						responseCode = httpConnection.getResponseCode();
					}

					// A 400 and any other non-200 code both end with a null result, and
					// onPostExecute reports null as an error.
					if(responseCode == HttpStatus.SC_BAD_REQUEST) {
						result = null;
						return result;
					}
					if (responseCode == HttpStatus.SC_OK) {
						// If the stream reader returns null, new String(null) throws; the outer
						// catch-all then returns null.
						InputStream in = new BufferedInputStream(httpConnection.getInputStream());
						byte[] downloadClientBytes = returnByteDownloadClientInputStream(in);
						result = new String(downloadClientBytes);
					}

					return result;
				} catch (IOException e) {
					ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: httpURLConnection error connecting to URL" + e);
					return result;
				}
				  finally {
					// Runs on every exit of the inner try, including the early return for 400.
					httpConnection.disconnect();
				}
			} catch (MalformedURLException e) {
				ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: httpURLConnection error forming URL" + e);
				return result;
			} catch (Exception e) {

				// Also catches InterruptedException from the retry sleep and the
				// NullPointerException from an unreadable body.
				ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: httpURLConnection Exception e" + e);
				e.printStackTrace();
				return result;
			}

		}
		
		/**
		 * Copies the stream in 4 KB chunks until read returns 0 or -1, and returns null after
		 * logging if reading fails.
		 */
		private byte[] returnByteDownloadClientInputStream(InputStream is){

			byte [] downloadClientBytes = null;
			try{
				
					final int bufferSize = IO_BUFFER_SIZE;
					final byte[] responseBuffer = new byte[bufferSize];
					final ByteArrayOutputStream responseOutputStream = new ByteArrayOutputStream();
					for (;;) {
						final int bytesRead = is.read(responseBuffer, 0,
								bufferSize);
						if (bytesRead <= 0) {
							break;
						} else {
							responseOutputStream.write(responseBuffer, 0,	bytesRead);								
						}
					}
					downloadClientBytes = responseOutputStream.toByteArray();							
				
			}catch (IOException e) {
				ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: Unable to get input stream from URL. IOEException: " + e.getMessage());
				return null;
			}catch (Exception e) {
				ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: Unable to get input stream from URL. Exception: " + e.toString());
				return null;
			}

			return downloadClientBytes;
		}
		@Override
		protected void onPostExecute(final String result) {
			// Any failure, whatever its cause, reaches the listener as the same fixed message.
			if(result != null)			
				mListener.onRestResponse(result);
			else
				mListener.onRestError("Server could not be reached. Please Try again");			
		}
		
	}
	
	@Override
	public void onRestError(String error) {
		ConsoleAndroidGLSocialLib.Log_Major_Error("Rest Error:" + error);
		GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Rest Error:" + error);
		
	}
	@Override
	public void onRestResponse(String data) {
		GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(data, false, null);
	}


	
}
