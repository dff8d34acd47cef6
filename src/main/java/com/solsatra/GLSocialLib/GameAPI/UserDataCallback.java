/*
 * Turns one people-listing result for GetUserData into a JSON array for the engine. On success,
 * each person becomes an object with id and name, plus picture when F() is true, and is appended
 * to the shared s_userData. The array's text is then sent with mRawData through
 * nativeGameAPICompleteWithData. On failure, only nativeGameAPIDidNotComplete is sent.
 */
package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-request callback for GetUserData. Unlike FriendsPageCallback, it never asks for another
 * page.
 */
final class UserDataCallback
  implements ResultCallback<People.LoadPeopleResult>
{
  public final void onResult(People.LoadPeopleResult result)
  {
    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - onResult");
    // On failure nothing is appended and the buffer is left unread.
    if (!result.A_().e())
    {
      ConsoleAndroidGLSocialLib.Log_Major_Error("Load Failed:" + result.A_().toString());
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Load Failed:" + result.A_().toString());
    }
    else
    {
      ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - onResult - success");
      PersonBuffer buffer = result.E_();
      ConsoleAndroidGLSocialLib.Log_Debug("Google: Number of persons loaded = " + buffer.b());
      try
      {
        Iterator<Person> iterator = buffer.iterator();
        while (iterator.hasNext())
        {
          Person person = iterator.next();
          ConsoleAndroidGLSocialLib.Log_Debug("Person: id = " + person.B() + " name = " + person.x());
          JSONObject object = new JSONObject();
          if (person != null)
          {
            object.put("id", person.B());
            object.put("name", person.x());
            if (person.F())
              object.put("picture", person.D().f());
            // Entries are appended to the shared array, so anything it already held before this
            // call is sent along with the new entries.
            GameAPIAndroidGLSocialLib.s_userData.put(object);
          }
        }
      }
      catch (JSONException e)
      {
        // Logged at error level here, while the friends paging logs the same failure at debug
        // level; entries put before the error are still sent.
        ConsoleAndroidGLSocialLib.Log_Major_Error("Exception raised while adding person id's to JSON array: " + e.toString());
      }
      String nextPageToken = result.c();
      // Ids beyond the first page are only logged. The entries already collected are still sent.
      if (nextPageToken != null)
        ConsoleAndroidGLSocialLib.Log_Major_Error("The number of users exceded the maximum imposed by Google! nextPageToken = " + nextPageToken);
      // If the result holds 10 people and a token comes back, the engine gets those 10 and the
      // remaining users are never loaded.
      GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(GameAPIAndroidGLSocialLib.s_userData.toString(), false, GameAPIAndroidGLSocialLib.mRawData);
      // Reached only on the success branch, after the array text has been built.
      buffer.c();
    }
  }
}
