/*
 * Handles one page of the people listing behind GetFriends. Each person on a successful page
 * becomes a JSON object with id and name, plus picture when F() is true, and is appended to the
 * shared s_userData array. A non-null nextPageToken calls GetFriends again, so the pages build up
 * in that same array over several onResult calls. After the last page, the array's text and
 * mRawData go to nativeGameAPICompleteWithData. A failed page sends nativeGameAPIDidNotComplete
 * instead and ends the paging.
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
 * Paging callback for GetFriends. It appends each page to s_userData and asks for the next page
 * until the token is null, then sends the whole array once.
 */
final class FriendsPageCallback
  implements ResultCallback<People.LoadPeopleResult>
{
  public final void onResult(People.LoadPeopleResult result)
  {
    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - onResult");
    // A failing page ends the whole request here: no further page is asked for, and buffer.c() is
    // not called.
    if (!result.A_().e())
    {
      ConsoleAndroidGLSocialLib.Log_Major_Error("GetFriends - : " + result.A_().toString());
      // A failure reports an error, whether or not earlier pages already filled the buffer.
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("LoadVisible Failed:" + result.A_().toString());
      return;
    }
    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - onResult - success");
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
          // The "picture" key is optional, so consumers must accept entries that have only id and
          // name.
          if (person.F())
            object.put("picture", person.D().f());
          // Entries are appended to the shared array, so entries from earlier pages stay ahead of
          // this page's entries.
          GameAPIAndroidGLSocialLib.s_userData.put(object);
        }
      }
    }
    catch (JSONException e)
    {
      // A JSON error stops adding entries from this page, but paging still continues below.
      ConsoleAndroidGLSocialLib.Log_Debug("Exception raised while adding person id's to JSON array: " + e.toString());
    }
    String nextPageToken = result.c();
    ConsoleAndroidGLSocialLib.Log_Debug("nextPageToken = " + nextPageToken);
    if (nextPageToken != null)
    {
      // The next page arrives in a new onResult call that appends to the same array; the engine
      // hears nothing until a page comes back with a null token.
      GameAPIAndroidGLSocialLib.GetFriends(nextPageToken);
    }
    else
    {
      // With two pages of 3 and 2 people, the engine gets one array of 5 objects here, in page
      // order.
      GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(GameAPIAndroidGLSocialLib.s_userData.toString(), false, GameAPIAndroidGLSocialLib.mRawData);
    }
    // Reached on both paging branches, after the array text has already been taken.
    buffer.c();
  }
}
