/*
 * Connects native game code to Google Play games and Google+ services. Static entry points called
 * from native code run a request and report its outcome through the native callbacks declared near
 * the end. The report comes either at once or later, from onActivityResult, the sign-in listener
 * methods or asynchronous result callbacks. All state is static and shared, so the constructor
 * must run first to set the activity, the RelativeLayout that hosts the +1 button, and s_instance.
 * mRequestedClients is a bit mask of the CLIENT_ flags, and it decides which service each query
 * uses. Screens opened for a result carry a request code, and onActivityResult turns each code's
 * result into a native completion, failure or cancel call.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Also acts as the GameHelper listener: onSignInFailed and onSignInSucceeded report the sign-in
 * outcome to native code, and which report they send depends on the pending-request flags.
 */
public class GameAPIAndroidGLSocialLib  implements GameHelper.GameHelperListener
{
	/**
	 * The client flags are bits OR-ed into mRequestedClients. CLIENT_ALL is 1|2|4 = 7, and a mask
	 * of 3 selects games and plus but not app state.
	 */
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = 7;
	public static final int CLIENT_GAMES = 1;
	/**
	 * Request codes for startActivityForResult. onActivityResult switches on them, so each value
	 * must stay distinct.
	 */
	public static final int FAILED_SIGN_IN = 9001;
	public static final int RC_UNUSED = 9002;
	public static final int REQUEST_ACHIEVEMENTS = 1001;
	public static final int REQUEST_LEADEARBOARD = 1002;
	public static final int POST_ON_PAGE = 1004;
	public static final int PLUS_ONE_REQUEST_CODE = 1005;
	public static final int OPEN_BROWSER = 1006;
	/**
	 * Set by the constructor. Most static methods dereference it without a check, so calling them
	 * before construction throws NullPointerException.
	 */
	static Activity mGameActivity;
	public Activity getGameActivity() { return mGameActivity; }
	
	public static GameAPIAndroidGLSocialLib s_instance;
	
	/**
	 * Holds the +1 button. The show and hide methods add or remove the button here, always from
	 * the UI thread.
	 */
	public static RelativeLayout sFrameLayout;
    /**
     * Achievement and leaderboard calls go through these two managers. Any exception they throw,
     * including a NullPointerException while a manager is unset, is caught and reported to native
     * code as a not-logged-in failure.
     */
    static AchievementManager mAchievementManager;
    static LeadearboardManager mLeadearboardManager;
    private static boolean isAvatarRequest = false;
    public static boolean isLogged = false;
    /**
     * Set true when a show path attaches the button and false when HidePlusOneButton runs.
     */
    public static boolean canViewOneButton = false;
    public static String sOneButtonLink = "";
    protected static GameHelper mHelper = null;
    static PlusOneButton mPlusOneButton = null;
    /**
     * Shared result buffer. GetUserData and a first-page GetFriends replace it with a fresh array
     * before their query is sent.
     */
    static JSONArray s_userData = null;

    /**
     * Opaque bytes from SetData, passed back unchanged with every nativeGameAPICompleteWithData
     * call in this class.
     */
    static byte[] mRawData;
    
	/**
	 * Used by the share methods as the content link, and appended after a blank line to the shared
	 * text.
	 */
	private static String mShopUrl = "http://apps.samsung.com/mercury/topApps/topAppsDetail.as?productId=000000650680";
	
	public static String mPreferencesName = "GamePrefs";
    
    private static boolean sIsConnectingOnResume = false;
    
    /**
     * Pending-request flags read by the sign-in callbacks. sInitRequestIsCalling chooses the init
     * branch; the other two are cleared there when an outcome arrives.
     */
    static boolean sAuthRequestIsCalling = false;
	static boolean sInitRequestIsCalling = false;
	static boolean sLoginRequestIsCalling = false;
	
	/**
	 * Constructor required to initialize required data
	 * @param activity The activity in which the SDK is used
	 */
	public GameAPIAndroidGLSocialLib(Activity activity, ViewGroup viewGroup)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");
		
		// These fields are static, so a second instance overwrites the activity, layout and
		// s_instance of the first.
		mGameActivity = activity;
		s_instance = this;
		// The cast requires viewGroup to be a RelativeLayout, otherwise it throws
		// ClassCastException.
		sFrameLayout = (RelativeLayout)viewGroup;
		
	}
	
    /**
     * Stores the bytes echoed back with later data results. A later call replaces them for every
     * request that completes afterwards.
     */
    public void SetData(byte[] data)
    {
    	mRawData = data;
    }
    
   /**
    * Zero until SetRequestedClients is called. With zero, every query that checks the mask fails
    * with a no-client message.
    */
   protected static int mRequestedClients = 0;
    
    public static void SetRequestedClients(int requestedClients)
    {
    	mRequestedClients = requestedClients;
    }
    
	/**
	 * Connect to the Google service on the UI thread
	 */
    public static void ConnectToService()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("ConnectToService()");
		mGameActivity.runOnUiThread(new Runnable() 
		{ 
    		public void run() {
    		
    			ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib ConnectToService()");
    			
    		}
    	});
	}
	
	/**
	 * Sign out from Google+ Application
	 */
	public static void DisconnectFromService() 
	{
	    ConsoleAndroidGLSocialLib.Log_Debug("Signing out!!");
	    
    	mGameActivity.runOnUiThread(new Runnable() 
		{ 
    		public void run() {
    		}
    	});
	    
	    
	}

	/**
	 * Invoke unlock achievement method with the desired achievement id using AchievementsManager 
	 * @param achievementIdentifier
	 */
	public static void UnlockAchievement(String achievementIdentifier) 
	{
		// Success is reported by the manager, not here. This method only turns an exception into a
		// native failure.
		try 
		{
			mAchievementManager.unlockAchievement(achievementIdentifier);
		} 
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString()+" "+e.getMessage());
		}		
	}

	/**
	 * Invoke increment achievement event method with parameters achievement id and number of events 
	 * @param achievementIdentifier
	 * @param events Number of events 
	 */
	public static void IncrementAchievement(String achievementIdentifier, int events)
	{
		try 
		{
			mAchievementManager.incrementAchievement(achievementIdentifier, events);
		} 
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
		
	}

	/**
	 * Invoke reset achievements method to reset all achievements
	 */
	public static void ResetAchievements()
	{
		try 
		{
			mAchievementManager.resetAchievement("all", mGameActivity);
		} 
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());

		}
		
	}

	/**
	 * Invoke show achievements to display list of all unlocked/locked achievements
	 */
	public static void ShowAchievements() 
	{
		try 
		{
			mAchievementManager.showAchievements();
		} 
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}  
	}

	/**
	 * Invoke showLeadrboardWithId to show a specific leadearboard id 
	 * @param leadearboardIdentifier
	 */
	public static void ShowLeadearboardWithId(String leadearboardIdentifier) 
	{
		try 
		{
			mLeadearboardManager.ShowLeadearboard(leadearboardIdentifier);
		} 
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	
	/**
	 * Invoke showAllLeadearboards to shows all existing leadearboards
	 */
	public static void ShowAllLeadearboards()
	{
		try
		{
			mLeadearboardManager.showAllLeadearboards();
		} 
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	/**
	 * Invoke submit score event to add score to the leadearboard
	 * @param leadearboardIndentifier Leadearboard id
	 * @param score New score 
	 */
	public static void SubmitScore(String leadearboardIndentifier, int score)
	{
		try 
		{
			mLeadearboardManager.submitScore(score, leadearboardIndentifier);
		} 
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
		
	}

	public static boolean IsLoggedIn()
	{
		// Never creates a helper: with no helper yet this returns false, unlike GetGameHelper,
		// which builds one.
		return (mHelper != null && mHelper.isSignedIn());
	}

	public static void GetPlayerID() 
	{
		if(IsLoggedIn())
		{
			try
			{
				// Games is checked before Plus. With a mask of 3 the games result is returned and
				// the Plus branch never runs; a mask of 2 falls through to Plus.
				if((mRequestedClients& CLIENT_GAMES)!= 0)
				{
					nativeGameAPICompleteWithData(Games.o.a(GetGameHelper().getApiClient()), false, mRawData);
				}
				else if((mRequestedClients& CLIENT_PLUS)!= 0)
				{
					Person person = Plus.g.a(GetGameHelper().getApiClient());
			        if(person != null)
			        {
			        	nativeGameAPICompleteWithData(person.B(), false, mRawData);
			        }
			        else
			        {
			        	nativeGameAPIDidNotComplete("No Id could be retrieved");
			        }
				}
				else
				{
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
			}
			catch (Exception e) 
			{
				// Any exception from the service calls ends the request here with a native
				// failure, so each call gets exactly one outcome.
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user id: " + e.toString());
			}
		}
		else
		{
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}

	public static void GetPlayerAvatar() 
	{
		try
		{
			ConsoleAndroidGLSocialLib.Log_Debug("GetPlayerAvatar");
			// Plus is checked first here, the reverse of GetPlayerID and GetPlayerName, so a mask
			// of 3 takes the Plus branch. There is no IsLoggedIn check; any exception lands in the
			// catch below.
			if((mRequestedClients& CLIENT_PLUS)!= 0)
			{
				ConsoleAndroidGLSocialLib.Log_Debug("GetCurrentPerson");
				Person me = Plus.g.a(GetGameHelper().getApiClient());
				if ((me == null) || !me.F() || !me.D().i()) {
		            nativeGameAPIDidNotComplete("No Avatar could be retrieved");
		        } 
		        else
		        {
		        	nativeGameAPICompleteWithData(me.D().f(), false, mRawData);
		        }
			}
			else if((mRequestedClients& CLIENT_GAMES)!= 0)
			{
				ConsoleAndroidGLSocialLib.Log_Debug("GetCurrentPlayer");
				Player me = Games.o.b(GetGameHelper().getApiClient());
				if (me == null)
				{
					nativeGameAPIDidNotComplete("No player was retrieved");
				} 
				else if(me.c()) 
				{
					nativeGameAPICompleteWithData(me.d().toString(), false, mRawData);
				}
				else
				{
					nativeGameAPIDidNotComplete("No Avatar could be retrieved");
				}
			}
			else
			{
				nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
			}
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	public static void GetPlayerName() 
	{
		if(IsLoggedIn())
		{
			try
			{
				// Same order and checks as GetPlayerID: login first, then games before plus, with
				// a distinct failure message for each missing result.
				if((mRequestedClients& CLIENT_GAMES)!= 0)
				{
					Player player = Games.o.b(GetGameHelper().getApiClient());
					
					if(player != null)
					{
						nativeGameAPICompleteWithData(player.b(), false, mRawData);
					}
					else
					{
						nativeGameAPIDidNotComplete("No player could be retrieved\n");
					}
				}
				else if((mRequestedClients& CLIENT_PLUS)!= 0)
				{
					Person person = Plus.g.a(GetGameHelper().getApiClient());
			        if(person != null)
			        {
			        	nativeGameAPICompleteWithData(person.x(), false, mRawData);
			        }
			        else
			        {
			        	nativeGameAPIDidNotComplete("No person could be retrieved");
			        }
				}
				else
				{
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
	        }
			catch (Exception e) 
			{
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: " + e.toString());
			}
		}
		else
		{
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}

	public static void GetFriendsData(boolean usePlayerId, boolean useName, int avatarSize, int maxAvatars)
    {
		try
		{
			// Always starts from the first page by passing a null token, which also empties
			// s_userData before the request.
			GetFriends(null);
		} 
       catch (Exception e) 
       {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
    }

	public static void GetUserData(String jInfo)
	{
		try
        {
			if((mRequestedClients& CLIENT_PLUS)==0){
				
				nativeGameAPIDidNotComplete("No Plus Client");
			} 
			else
			{
				
				// jInfo is a comma-separated id list, so "a,b" gives two ids. A null jInfo throws
				// here, and the catch reports it as a not-logged-in failure.
				final String[] ids = jInfo.split(",");
				
				if((mRequestedClients& CLIENT_PLUS)==0)
				{
					ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
					nativeGameAPIDidNotComplete("No Plus Client");
				}
				else
				{
					// Reset before the request is sent; the answer arrives later, in
					// UserDataCallback.
					s_userData = new JSONArray();
					GameHelper gh = GetGameHelper();
					if(gh != null && gh.isSignedIn())
					{
						ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - IsSignedIn");
						PendingResult<People.LoadPeopleResult> result = Plus.g.a(gh.getApiClient(), ids);
						result.a(new UserDataCallback());
					}
					else
					{
						nativeGameAPIDidNotComplete("Not logged in!");
					}
				}
			}
        } 
        catch (Exception e) 
        {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
        
        
	}
	
	public static void GetFriends(final String nextPageToken)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("GetFriends - pageToken = " + nextPageToken);
		try
        {
			// Without the Plus bit the request fails at once and s_userData is left untouched.
			if((mRequestedClients& CLIENT_PLUS)==0){
				
				ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
				nativeGameAPIDidNotComplete("No Plus Client");
			} 
			else
			{
				// A null token marks the first page and resets the buffer. FriendsPageCallback calls
				// back here with a non-null token, so earlier pages are kept.
				if (nextPageToken == null)
				{
					ConsoleAndroidGLSocialLib.Log_Debug("nextPageToken = null -> clear friends buffer");
					s_userData = new JSONArray();
				}
			
				// The signed-in check comes after the reset, so a first-page call while signed out
				// still empties s_userData.
				GameHelper gh = GetGameHelper();
				if(gh != null && gh.isSignedIn())
				{
					ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - IsSignedIn");
					PendingResult<People.LoadPeopleResult> result = Plus.g.a(gh.getApiClient(), nextPageToken);
		            // the callback requests the next page until no page token is left
		            result.a(new FriendsPageCallback());
				}
				else
				{
					nativeGameAPIDidNotComplete("Not logged in!");
				}
			}
        } 
        catch (Exception e) 
        {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	
	}

	
    public static void sendGameRequestToFriends(String uids, String message, String names)
    {	
    	// Null or empty uids fail at once, before the Plus check and the package lookup.
    	if(uids==null || uids.isEmpty())
    	{
    		nativeGameAPIDidNotComplete("You didn't select any user to get your invitation!");
    	}
    	else
    	{
    		if(message!=null)
        		ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() message: " + message);
    		ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() uids: " + uids);
    		
    		boolean isPlusInstalled = false;
    		
    		try {
    			// The package lookup picks the launch path. getApplicationInfo throws
    			// NameNotFoundException when the package is absent, which leaves isPlusInstalled
    			// false; an installed but disabled app counts as not installed too.
    			ApplicationInfo plus = mGameActivity.getPackageManager().getApplicationInfo("com.google.android.apps.plus", 0);
    			isPlusInstalled = plus.enabled;
    		} catch (PackageManager.NameNotFoundException e)  {
    			// Google+ app is not installed
    		}
    		
    		if((mRequestedClients& CLIENT_PLUS)==0)
    		{
    			nativeGameAPIDidNotComplete("No Plus Client");
    		}else{
    			ArrayList<Person> persons = new ArrayList<Person>();
    			
    			String[] ids = uids.split(",");
    			int numUsers = ids.length;
    			// Without names, each id doubles as its display name; so does each id past the
    			// last of the names given.
    			String[] userNames = ids;
    			
    		    if (names != null && !names.equals("")){
    				userNames = names.split(",");
    			}
    			
    		    for(int i = 0;i < numUsers;i++)
    		    {
    		    	// With uids "a,b,c" and names "x,y" this adds (a,x), (b,y) and (c,c). Extra
    		    	// names beyond the id count are ignored.
    		    	persons.add(PlusShare.createPerson(ids[i], i < userNames.length ? userNames[i] : ids[i]));
    		    }

    		    Intent shareIntent = new PlusShare.Builder(mGameActivity)
    		    .a((CharSequence) message)
    		    .a("text/plain") // shareType
    		    .b(Uri.parse(mShopUrl))
    		    .a(persons)
    		    .a();
    		    
    		    // Fallback for when the app is missing. It copies every extra of shareIntent and
    		    // puts the message, a blank line and mShopUrl in EXTRA_TEXT.
    		    Intent altShareIntent = new Intent();
				altShareIntent.setAction("com.google.android.gms.plus.action.SHARE_GOOGLE");
				altShareIntent.putExtras(shareIntent);
				altShareIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + mShopUrl);
				altShareIntent.setType("text/plain");
    		    
    		    // Both paths start from the UI thread. Only the installed path is started for a
    		    // result, so only it reaches onActivityResult under POST_ON_PAGE.
    		    if (isPlusInstalled) {
    		    	mGameActivity.runOnUiThread(new Runnable() 
                    {
                    	public void run() 
                    	{
                    		mGameActivity.startActivityForResult(shareIntent, POST_ON_PAGE);
                    	}
                    });
    		    } else {
    		    	mGameActivity.runOnUiThread(new GameRequestFallbackTask(altShareIntent));
    		    }
    		}
    	}
    }

    public static void PostToWall(final String message, 
   								  final String link, 
   								  final String actionLabel, 
   								  final String deepLinkId)
   	{
    	ConsoleAndroidGLSocialLib.Log_Info("postToWall()");
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() msg: " + message);
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() link: " + link);
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() actionLabel: " + actionLabel);
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() deepLinkID: " + deepLinkId);
		
		boolean isPlusInstalled = false;
		
		try {
			ApplicationInfo plus = mGameActivity.getPackageManager().getApplicationInfo("com.google.android.apps.plus", 0);
			isPlusInstalled = plus.enabled;
		} catch (PackageManager.NameNotFoundException e)  {
			// Google+ app is not installed
		}
		
		String action_label = actionLabel;
		
		if((mRequestedClients& CLIENT_PLUS)==0){
			
			nativeGameAPIDidNotComplete("No Plus Client");
		}else
		{
			// A null or empty label becomes "PLAY": "" gives "PLAY", while "Join" stays "Join".
			if (action_label == null || action_label.compareTo("") == 0)
				action_label = "PLAY";
			Uri link_uri = Uri.parse(mShopUrl);
			// The message and mShopUrl are joined by a blank line, as in the fallback text.
			Intent shareIntent = new PlusShare.Builder(mGameActivity)
					.a((CharSequence) (message + "\n\n" + mShopUrl)) //set the text to be shared
					.a("text/plain") // shareType
					.b(link_uri)
					.a(action_label, link_uri, deepLinkId)
					.b(deepLinkId)
					.a();
			
			// Unlike the game request fallback, this intent carries only the text and none of the
			// builder's extras.
			Intent altShareIntent = new Intent();
			altShareIntent.setAction("com.google.android.gms.plus.action.SHARE_GOOGLE");
			altShareIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + mShopUrl);
			altShareIntent.setType("text/plain");
			
			if (isPlusInstalled) {
		    	mGameActivity.runOnUiThread(new Runnable() 
	            {
	            	public void run() 
	            	{
	            		mGameActivity.startActivityForResult(shareIntent, POST_ON_PAGE);
	            	}
	            });
	        } else {
		    	mGameActivity.runOnUiThread(new PostToWallFallbackTask(altShareIntent));
	        }
		}
    	
   	}
    
    public static void HidePlusOneButton()
    {
    	// Runs on the UI thread because it changes the view tree. If the button is not attached,
    	// the layout is left unchanged.
    	mGameActivity.runOnUiThread(new Runnable() 
        { 
        	public void run() 
    		{
        		
        		canViewOneButton = false;
        		sFrameLayout.removeView(mPlusOneButton);
            }
    	});
    }
    
   
    
    public PlusOneButton getPlusOneButton()
    {
    	ConsoleAndroidGLSocialLib.Log_Debug("Google: getPlusOneButton()");
    	return mPlusOneButton;
    }

	    public static void ShowPlusOneButton(final String oneButtonLink,
	    		final int leftMargin,
	    		final int topMargin,
	    		final int width,
	    		final int height)
	    {
	    	// Posted to the UI thread because insideShowPlusOneButton attaches the button to
	    	// sFrameLayout.
	    	mGameActivity.runOnUiThread(new Runnable() 
	        {
	        	public void run() 
	    		{
	        		insideShowPlusOneButton(oneButtonLink, leftMargin, topMargin);
	        	}
	    	});
	    }
    	
	    /**
	     * Shared by both show paths. The click intent is started with PLUS_ONE_REQUEST_CODE, so
	     * onActivityResult can notify native code. The log line calls GetGameHelper, which creates
	     * a helper if none exists.
	     */
	    public static PlusOneButton.OnPlusOneClickListener sPlusOneListener = new PlusOneButton.OnPlusOneClickListener()
	    {
	    	@Override
	    	public void onPlusOneClick(Intent intent) 
	    	{
	    		ConsoleAndroidGLSocialLib.Log_Debug("onPlusOneClick: " + intent + " GetGameHelper().getScopes(): " + GetGameHelper().getScopes());
	    		if(mGameActivity!=null)
	    		{
	    			ConsoleAndroidGLSocialLib.Log_Debug("onPlusOneClick: go to activity");
	    			mGameActivity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
	    		}
	    	}
	    };
	    
    	/**
    	 * Does nothing unless a helper exists and is signed in, and it must run on the UI thread.
    	 * Failures, including a NullPointerException when mPlusOneButton is null, are only logged,
    	 * so native code gets no result from this path.
    	 */
    	public static void insideShowPlusOneButton(String sOneButtonLink, int leftMargin, int topMargin)
    	{
    		try
    		{
        		if(mHelper != null && mHelper.isSignedIn())
        		{
        			mPlusOneButton.a(sPlusOneListener);
    				GameAPIAndroidGLSocialLib.sOneButtonLink = sOneButtonLink;
    				ConsoleAndroidGLSocialLib.Log_Debug("Google:  mPlusOneButton.initialize");

    				mPlusOneButton.a(sOneButtonLink, sPlusOneListener);
                	ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");
    				canViewOneButton = true;
    				// Removing the button first lets it be shown again without a second add, since
    				// addView throws IllegalStateException for a view that already has a parent.
    				sFrameLayout.removeViewInLayout(mPlusOneButton);
    				sFrameLayout.addView(mPlusOneButton);
    				
    				// The cast holds because RelativeLayout converts a child's params to
    				// RelativeLayout.LayoutParams when it is added. The margins are set after
    				// attaching so the add does not replace them.
    				RelativeLayout.LayoutParams plusOneParams = (RelativeLayout.LayoutParams)mPlusOneButton.getLayoutParams();
    		        plusOneParams.leftMargin = leftMargin;
    		        plusOneParams.topMargin = topMargin;
    		        mPlusOneButton.setLayoutParams(plusOneParams);
    			}
    		}
    		catch(Exception e)
    		{
	    		ConsoleAndroidGLSocialLib.Log_Debug("Google: Error on initialize mPlusOneButton: " + e.toString());
	    	}
    	}
	
	public static void InitGameAPI(final boolean useAppState, final boolean useClientGames, final boolean useClientPlus) 
    {
		ConsoleAndroidGLSocialLib.Log_Debug("Setting up Game Services & Plus Client");
		
		// Setup runs later, in InitGameAPITask on the UI thread, with the games and plus choices.
		mGameActivity.runOnUiThread(new InitGameAPITask(useClientGames, useClientPlus));
    }
    
    /**
     * Lazily builds one helper for mGameActivity and returns that same helper afterwards.
     * IsLoggedIn and the +1 show paths read mHelper directly, so they never create it.
     */
    public static GameHelper GetGameHelper(){
		if(mHelper == null)
		{
			ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
			mHelper = new GameHelper(mGameActivity);
		}
		return mHelper;
	}
    
	public static String GetAccessToken() {
		
		ConsoleAndroidGLSocialLib.Log_Debug("GetAccessToken");
		
		// Reads the helper's mToken field directly. Calling this before sign-in still creates a
		// helper as a side effect.
		return GetGameHelper().mToken;
	}

	public static void PostPhotoToWall(final String path, final String message) {
		// Needs only the Plus bit; there is no install or sign-in check. The share is always typed
		// image/png, whatever the file holds.
		if((mRequestedClients & CLIENT_PLUS) == 0)
		{
			nativeGameAPIDidNotComplete("No Plus Client");
		}
		else
		{
			File origPhoto = new File(path);
		    Uri opURI = Uri.fromFile(origPhoto);
		    // A missing file fails at once with "File not found!". Otherwise the share screen's
		    // result returns under POST_ON_PAGE.
		    if(origPhoto.exists())
		    {
		    	Intent shareIntent = new PlusShare.Builder(mGameActivity)
		    		.a(opURI)
		    		.a((CharSequence) message)
		    		.a("image/png")
		    		.a();
		
		    	shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	mGameActivity.runOnUiThread(new Runnable() 
		       	 {
		            public void run() 
		            {
		            	mGameActivity.startActivityForResult(shareIntent, POST_ON_PAGE);
		            }
		         });
		    }
		    else
		    {
		    	nativeGameAPIDidNotComplete("File not found!");
		    }
		}
	}
    
    public static void ShowPlusOneButton(final String oneButtonLink) 
	{
    	mGameActivity.runOnUiThread(new Runnable() 
        { 
        	public void run() 
        	{
		    	ConsoleAndroidGLSocialLib.Log_Debug("Google: insideShowPlusOneButton");
		    	// Unlike the margin overload, this path also requires the app to be installed. It
		    	// places the button with fixed 10-pixel right and top margins.
		    	boolean isPlusInstalled = false;
		    	
		    	try {
					ApplicationInfo plus = mGameActivity.getPackageManager().getApplicationInfo("com.google.android.apps.plus", 0);
					isPlusInstalled = plus.enabled;
		    	} catch (PackageManager.NameNotFoundException e)  {
		    		ConsoleAndroidGLSocialLib.Log_Debug("please install plus");
		    	}


		    	if(isPlusInstalled)
		    	{
		    		try
		    		{
		        		if(mHelper != null && mHelper.isSignedIn())
		        		{
		        			mPlusOneButton.a(sPlusOneListener);
		    				sOneButtonLink = oneButtonLink;
		    				ConsoleAndroidGLSocialLib.Log_Debug("Google:  mPlusOneButton.initialize");

							mPlusOneButton.a(oneButtonLink, sPlusOneListener);
		                	ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");
		    				canViewOneButton = true;
		    				sFrameLayout.removeViewInLayout(mPlusOneButton);
		    				sFrameLayout.addView(mPlusOneButton);
		    					
		    				RelativeLayout.LayoutParams plusOneParams = (RelativeLayout.LayoutParams)mPlusOneButton.getLayoutParams();
		    		        plusOneParams.rightMargin = 10;
		    		        plusOneParams.topMargin = 10;
		    		        mPlusOneButton.setLayoutParams(plusOneParams);
		    			}
		    		}
		    		catch(Exception e)
		    		{
			    		ConsoleAndroidGLSocialLib.Log_Debug("Google: Error on initialize mPlusOneButton: " + e.toString());
			    	}
		    	}
        	}
        });
		
	}
    
    public void onResume()
	{
    	mGameActivity.runOnUiThread(new Runnable() 
        {
        	public void run() 
    		{
            }
    	});
	}
    
    /**
     * Implemented in the native library; every outcome in this class ends in one of these calls.
     * If a native method is not linked, calling it throws UnsatisfiedLinkError.
     */
    public static native void nativeGameAPISetCanceled();
    
    public static native void nativeGameAPIDidPlusOneButton();
	
	public static native void nativeGameAPIComplete();
	
	/**
	 * status is false at every call site in this class, and data is always mRawData.
	 */
	public static native void nativeGameAPICompleteWithData(String response, boolean status, byte[] data);
	
	public static native void nativeGameAPIDidNotComplete(String error);
	
	public static native void nativeLogoutGooglePlus();
	
	public static native void nativeInit();
	
	public static native void nativeGameAPINotifyAuthChanges(boolean status, String error);
	
	public static native void nativeGameAPINotifyLogginStat(boolean status);
	
	/**
	 * The host activity must forward its onActivityResult here for results to reach native code.
	 * requestCode picks the handler, and unknown codes are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult() requestCode=" + requestCode + " and resultCode=" + resultCode);
		
		switch(requestCode)
		{
        case FAILED_SIGN_IN:
        	// Sign-in results go to the helper when one exists. A cancel still reaches native code
        	// even when there is no helper.
        	if (mHelper == null)
        	{
        		ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
        	}
        	else
        		mHelper.onActivityResult(requestCode, resultCode, data);
        	
        	// The helper processes the result before native code is told of the cancel.
        	if(resultCode == Activity.RESULT_CANCELED)
        	{
        		nativeGameAPISetCanceled();
        	}
        	
        	break;
        	
		// Closing the achievements or leaderboard screen counts as completion whatever resultCode
		// is.
		case REQUEST_ACHIEVEMENTS:
		case REQUEST_LEADEARBOARD:
			nativeGameAPIComplete();
			
			break;
			
	    case PLUS_ONE_REQUEST_CODE:    
	    	ConsoleAndroidGLSocialLib.Log_Debug("PLUS_ONE_REQUEST_CODE: resultCode=" + resultCode);
	    	// Any result code other than RESULT_CANCELED counts as a +1, including custom codes.
	    	if(resultCode != Activity.RESULT_CANCELED) 
	    	{
	            ConsoleAndroidGLSocialLib.Log_Debug("onPlusOneButton: You set +1 for this app!");
	            
                nativeGameAPIDidPlusOneButton();
	        }
		    break;
		
		case POST_ON_PAGE:
			if(resultCode == Activity.RESULT_OK)
			{
				nativeGameAPIComplete();
			}
			else
			{
				// Known codes map to named failure messages; any other code gives
				// "UNKNOWN_ERROR!". A cancel sends the cancel notice first and then a failure, so
				// native code receives two calls.
				switch(resultCode)
				{
					case 10002: 
						nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");
						break;
					case 10007:
						nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");
						break;
					case Activity.RESULT_CANCELED:
						nativeGameAPISetCanceled();
						nativeGameAPIDidNotComplete("USER CANCELED!");
						break;
					case 10006:
						nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");
						break;
					default:
						nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");
						break;
				}
				
			}
			break;
		
		case OPEN_BROWSER:
			ConsoleAndroidGLSocialLib.Log_Debug("OPEN_BROWSER: resultCode=" + resultCode);
        	
        	// Without a helper this takes the sign-in failure path, which reports through the same
        	// flags as a real failure.
        	if (mHelper == null)
        	{
        		ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
        		onSignInFailed();
        	}
        	else
        	{
        		ConnectToService();
        	}
        	
        	break;
        default:
        	break;
        	
		}
	}
	
    
	/**
	 * Always reports the login state first, then takes one branch. A pending init completes after
	 * reporting any sign-in error as an auth change, so init ends in completion even on failure. A
	 * resume reconnect only clears its flag. Any other case fails the login request.
	 */
	@Override
	public void onSignInFailed() 
	{
		sAuthRequestIsCalling = false;
		
		ConsoleAndroidGLSocialLib.Log_Debug("onSignInFailed");
		
		nativeGameAPINotifyLogginStat(false);
		
		if (sInitRequestIsCalling)
		{
			sInitRequestIsCalling = false;

			if(GetGameHelper().hasSignInError())
			{
				nativeGameAPINotifyAuthChanges(true, GetGameHelper().getSignInError().toString());
			}
			
			nativeGameAPIComplete();
		}
		else
		{
			if (!sIsConnectingOnResume)
			{
				sLoginRequestIsCalling = false;
				
				// Sign In Failed.
				nativeGameAPIDidNotComplete("Sign In Failed!");
			}
			else
				sIsConnectingOnResume = false;
		}
	}

	/**
	 * Same branching as onSignInFailed. The init branch reports an auth change with no error text
	 * before completing, and an ordinary login completes directly.
	 */
	@Override
	public void onSignInSucceeded() 
	{
		sAuthRequestIsCalling = false;
		
		ConsoleAndroidGLSocialLib.Log_Debug("onSignInSucceeded");
		
		nativeGameAPINotifyLogginStat(true);
		
		if (sInitRequestIsCalling)
		{
			sInitRequestIsCalling = false;
			nativeGameAPINotifyAuthChanges(true, "");
			nativeGameAPIComplete();
		}
		else
		{
			if (!sIsConnectingOnResume)
			{
				sLoginRequestIsCalling = false;

				// Sign In Succeeded.
				nativeGameAPIComplete();
			}
			else
				sIsConnectingOnResume = false;
		}
	}
}
