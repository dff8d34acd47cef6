/*
 * Runnable that launches the stored share intent from the game activity under POST_ON_PAGE, so the
 * activity's result handler sees that request code.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

/**
 * Used by PostToWall when the Plus package is absent or disabled.
 */
final class PostToWallFallbackTask
  implements Runnable
{
  final Intent altShareIntent;

  PostToWallFallbackTask(Intent intent)
  {
    this.altShareIntent = intent;
  }

  public final void run()
  {
    GameAPIAndroidGLSocialLib.mGameActivity.startActivityForResult(this.altShareIntent, GameAPIAndroidGLSocialLib.POST_ON_PAGE);
  }
}
