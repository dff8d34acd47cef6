/*
 * Holds one GoogleApiClient and drives its sign-in for the bridge. setup stores the listener and
 * the client mask and creates the client once; onStart records the activity and calls connect.
 * connect tells the listener straight away when the client connects. Otherwise it starts the
 * sign-in intent under RC_RESOLVE, and mResolving keeps a second sign-in activity from starting.
 * onActivityResult clears that guard, then either signs in, keeps the token and connects again, or
 * records the failure and tells the listener. setup must run before onStart, because connect uses
 * both mApiClient and mListener.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

/**
 * Keeps the Games and Plus client signed in for the bridge. When the client cannot connect, the
 * services' sign-in activity is started with RC_RESOLVE; its result decides, and the listener
 * hears the outcome.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Why the last sign-in failed: the sign-in activity's result code. */
	public static class SignInFailureReason {
		final int mActivityResultCode;

		SignInFailureReason(int activityResultCode) {
			mActivityResultCode = activityResultCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(activityResultCode:" + mActivityResultCode + ")";
		}
	}

	/**
	 * Shares its value with FAILED_SIGN_IN, so onActivityResult acts only on results with that
	 * request code and ignores all others.
	 */
	static final int RC_RESOLVE = GameAPIAndroidGLSocialLib.FAILED_SIGN_IN;

	/** OAuth token the sign-in activity returned with the account. */
	public String mToken = null;

	Activity mActivity;
	GameHelperListener mListener;
	GoogleApiClient mApiClient = null;
	Games.GamesOptions mGamesApiOptions;
	Plus.PlusOptions mPlusApiOptions;
	int mRequestedClients = 0;
	/**
	 * True while the sign-in activity is open; it keeps connect from launching a second one until
	 * that activity's result arrives.
	 */
	boolean mResolving = false;
	SignInFailureReason mSignInFailureReason = null;

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void setGamesApiOptions(Games.GamesOptions options) {
		mGamesApiOptions = options;
	}

	public void setPlusApiOptions(Plus.PlusOptions options) {
		mPlusApiOptions = options;
	}

	public void setup(GameHelperListener listener, int clients) {
		mListener = listener;
		mRequestedClients = clients;
		// A later setup keeps the existing client and only replaces the listener and the mask.
		if (mApiClient == null)
			mApiClient = new GoogleApiClient();
	}

	public void onStart(Activity activity) {
		mActivity = activity;
		connect();
	}

	/** Connects the signed-in account, or starts the sign-in activity once. */
	void connect() {
		if (mApiClient.connect()) {
			mSignInFailureReason = null;
			mListener.onSignInSucceeded();
		} else if (!mResolving) {
			mResolving = true;
			mActivity.startActivityForResult(mApiClient.getSignInIntent(), RC_RESOLVE);
		}
	}

	/** The sign-in activity's answer: RESULT_OK signs in, a cancel or any other code fails. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_RESOLVE)
			return;
		mResolving = false;
		if (resultCode == Activity.RESULT_OK) {
			// When data is null, both the sign-in extras and the token below are null.
			mApiClient.signIn(data == null ? null : data.getExtras());
			mToken = data == null ? null : data.getStringExtra(AccountManager.KEY_AUTHTOKEN);
			// Connecting again after signIn sends success through the same listener call as a
			// direct connect; if it still fails, mResolving is already false, so a new sign-in
			// activity starts.
			connect();
		} else {
			// A cancel leaves no reason, so hasSignInError stays false even though onSignInFailed
			// fires; any other non-OK code is kept for getSignInError.
			mSignInFailureReason = resultCode == Activity.RESULT_CANCELED ? null : new SignInFailureReason(resultCode);
			mListener.onSignInFailed();
		}
	}

	public boolean isSignedIn() {
		// False before setup has created the client.
		return mApiClient != null && mApiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	/** The OAuth scopes of the requested clients. */
	public String getScopes() {
		String scopes = "";
		if ((mRequestedClients & GameAPIAndroidGLSocialLib.CLIENT_GAMES) != 0)
			scopes += " https://www.googleapis.com/auth/games";
		if ((mRequestedClients & GameAPIAndroidGLSocialLib.CLIENT_PLUS) != 0)
			scopes += " https://www.googleapis.com/auth/plus.login";
		// With both client bits set, the result is oauth2: followed by the games scope, a space
		// and the plus.login scope; with neither bit set it is just oauth2:. trim drops the
		// leading space that the first append adds.
		return "oauth2:" + scopes.trim();
	}

	/** A changed set of clients needs a new connection, so the signed-in one ends. */
	public void addClient(int client) {
		mRequestedClients |= client;
		disconnect();
	}

	public void removeClient(int client) {
		// Clears only the given bits: for a mask of 3 and client 1, the mask becomes 2.
		mRequestedClients &= ~client;
		disconnect();
	}

	private void disconnect() {
		if (mApiClient != null)
			mApiClient.disconnect();
	}
}
