/*
 * Stand-in for Google+'s PlusShare (play-services plus), not served: builds the intent of the
 * Google+ share activity, whose result code tells how the share went.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

public class PlusShare {
    public static final String ACTION_SHARE = "com.google.android.gms.plus.action.SHARE_GOOGLE";
    public static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";
    public static final String EXTRA_DEEP_LINK_ID = "com.google.android.apps.plus.CONTENT_DEEP_LINK_ID";
    public static final String EXTRA_CALL_TO_ACTION = "com.google.android.apps.plus.CALL_TO_ACTION";
    public static final String EXTRA_RECIPIENT_IDS = "com.google.android.apps.plus.RECIPIENT_IDS";

    public static Person createPerson(String id, String displayName) {
        return new Person(id, displayName, null);
    }

    public static class Builder {
        private final Intent intent = new Intent(ACTION_SHARE).setPackage("com.google.android.apps.plus");

        public Builder(Context context) {
        }

        /** setText */
        public Builder a(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        /** setType */
        public Builder a(String type) {
            intent.setType(type);
            return this;
        }

        /** setContentUrl */
        public Builder b(Uri url) {
            intent.putExtra(EXTRA_CONTENT_URL, url);
            return this;
        }

        /** setContentDeepLinkId */
        public Builder b(String deepLinkId) {
            intent.putExtra(EXTRA_DEEP_LINK_ID, deepLinkId);
            return this;
        }

        /** addCallToAction */
        public Builder a(String label, Uri uri, String deepLinkId) {
            intent.putExtra(EXTRA_CALL_TO_ACTION, new String[] {label, String.valueOf(uri), deepLinkId});
            return this;
        }

        /** setRecipients */
        public Builder a(List<Person> recipients) {
            ArrayList<String> ids = new ArrayList<String>();
            for (Person person : recipients) {
                ids.add(person.B());
            }
            intent.putStringArrayListExtra(EXTRA_RECIPIENT_IDS, ids);
            return this;
        }

        /** addStream */
        public Builder a(Uri stream) {
            // A second stream replaces the first here, whereas Google+ keeps them all and sends a
            // multiple share.
            intent.putExtra(Intent.EXTRA_STREAM, stream);
            return this;
        }

        /** getIntent */
        public Intent a() {
            // Returned with no checks, whereas Google+ refuses a call-to-action when neither a
            // content URL nor a deep-link id is set.
            return intent;
        }
    }
}
