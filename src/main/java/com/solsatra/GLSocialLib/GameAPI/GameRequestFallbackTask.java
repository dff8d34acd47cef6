/*
 * Runnable that starts the stored share intent from the game activity under POST_ON_PAGE, so the
 * result comes back to the activity with that request code.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

/**
 * Used by sendGameRequestToFriends when the Plus package is absent or disabled.
 */
final class GameRequestFallbackTask
  implements Runnable
{
  final Intent altShareIntent;

  GameRequestFallbackTask(Intent intent)
  {
    this.altShareIntent = intent;
  }

  public final void run()
  {
    GameAPIAndroidGLSocialLib.mGameActivity.startActivityForResult(this.altShareIntent, GameAPIAndroidGLSocialLib.POST_ON_PAGE);
  }
}
