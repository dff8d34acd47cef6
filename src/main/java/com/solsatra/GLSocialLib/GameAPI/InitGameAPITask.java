/*
 * Sets up the Games and Plus sign-in for the bridge from two flags. For each chosen client it sets
 * options on the shared GameHelper and ORs the matching bit into mRequestedClients. It then passes
 * the bridge instance and the final mask to setup and starts the connection with onStart on the
 * game activity. Only after that are the achievement and leaderboard managers fetched and the +1
 * button created.
 */
package com.solsatra.GLSocialLib.GameAPI;

import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;

/**
 * Init runnable, run on the UI thread. Both request flags are raised before setup, so the sign-in
 * callbacks answer this init request.
 */
final class InitGameAPITask
  implements Runnable
{
  final boolean useClientGames;
  final boolean useClientPlus;

  InitGameAPITask(boolean useClientGames, boolean useClientPlus)
  {
    this.useClientGames = useClientGames;
    this.useClientPlus = useClientPlus;
  }

  public final void run()
  {
    // connect can call the listener before onStart returns, so both flags must already be set when
    // onStart runs.
    GameAPIAndroidGLSocialLib.sInitRequestIsCalling = true;
    GameAPIAndroidGLSocialLib.sAuthRequestIsCalling = true;
    Games.GamesOptions.Builder gamesBuilder;
    // Bits are only ORed in. For example, a mask of 4 set earlier, plus both options, gives 7.
    if (this.useClientGames)
    {
      gamesBuilder = Games.GamesOptions.builder();
      gamesBuilder.a(4452000).a(true);
      GameAPIAndroidGLSocialLib.GetGameHelper().setGamesApiOptions(gamesBuilder.a());
      // games client bit
      GameAPIAndroidGLSocialLib.mRequestedClients = GameAPIAndroidGLSocialLib.CLIENT_GAMES | GameAPIAndroidGLSocialLib.mRequestedClients;
    }
    if (this.useClientPlus)
    {
      GameAPIAndroidGLSocialLib.GetGameHelper().setPlusApiOptions(new Plus.PlusOptions.Builder().a());
      // plus client bit
      GameAPIAndroidGLSocialLib.mRequestedClients = GameAPIAndroidGLSocialLib.CLIENT_PLUS | GameAPIAndroidGLSocialLib.mRequestedClients;
    }
    // Setup must follow the option setters because it takes the final mask.
    GameAPIAndroidGLSocialLib.GetGameHelper().setup(GameAPIAndroidGLSocialLib.s_instance, GameAPIAndroidGLSocialLib.mRequestedClients);
    // onStart records the activity and connects; without a connection it opens the sign-in
    // activity, whose result arrives later through onActivityResult.
    GameAPIAndroidGLSocialLib.GetGameHelper().onStart(GameAPIAndroidGLSocialLib.mGameActivity);
    // The managers and the button are created only after onStart. Calls that arrive before this
    // runnable finishes hit null references and end in their callers' catch blocks.
    GameAPIAndroidGLSocialLib.mAchievementManager = AchievementManager.getInstance();
    // Both managers are shared single instances, so running init again keeps the same objects.
    GameAPIAndroidGLSocialLib.mLeadearboardManager = LeadearboardManager.getInstance();
    // A new button is made on every run and replaces the earlier reference.
    GameAPIAndroidGLSocialLib.mPlusOneButton = new PlusOneButton(GameAPIAndroidGLSocialLib.mGameActivity.getApplicationContext());
    GameAPIAndroidGLSocialLib.mPlusOneButton.a(2);
  }
}
