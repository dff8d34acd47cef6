/*
 * Stand-in for Google+ people (play-services plus), not served. The signed-in user is the account
 * the sign-in activity returned; the people in the user's circles are those seeded in visible.
 * Lists come in pages of PAGE_SIZE, each answer naming the next page's token.
 */
package com.google.android.gms.plus;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class People {
    public static final int PAGE_SIZE = 20;

    /** The people in the signed-in user's circles, as the service holds them. */
    public static final List<Person> visible = new ArrayList<Person>();

    public interface LoadPeopleResult {
        /** getStatus */
        Status A_();

        /** getPersonBuffer */
        PersonBuffer E_();

        /** getNextPageToken */
        String c();
    }

    /** getCurrentPerson */
    public Person a(GoogleApiClient client) {
        Bundle account = client.account();
        return new Person(account.getString(GoogleApiClient.EXTRA_ID), account.getString(GoogleApiClient.EXTRA_NAME),
                account.getString(GoogleApiClient.EXTRA_IMAGE));
    }

    /** loadVisible: the page that pageToken names, the first for null. */
    public PendingResult<LoadPeopleResult> a(GoogleApiClient client, final String pageToken) {
        client.account();
        return new PendingResult<LoadPeopleResult>(client, new PendingResult.Answer<LoadPeopleResult>() {
            public LoadPeopleResult answer(Status status) {
                // Tokens here are decimal start indexes into visible, whereas the service's page
                // tokens are opaque strings.
                return page(status, new ArrayList<Person>(visible), pageToken == null ? 0 : Integer.parseInt(pageToken));
            }
        });
    }

    /** load: the people with these ids, in their order; unknown ids are skipped. */
    public PendingResult<LoadPeopleResult> a(GoogleApiClient client, final String[] ids) {
        client.account();
        return new PendingResult<LoadPeopleResult>(client, new PendingResult.Answer<LoadPeopleResult>() {
            public LoadPeopleResult answer(Status status) {
                List<Person> found = new ArrayList<Person>();
                for (String id : ids) {
                    for (Person person : visible) {
                        if (person.B().equals(id)) {
                            found.add(person);
                        }
                    }
                }
                return page(status, found, 0);
            }
        });
    }

    private static LoadPeopleResult page(final Status status, List<Person> all, int from) {
        int to = Math.min(all.size(), from + PAGE_SIZE);
        final PersonBuffer buffer = new PersonBuffer(status.e() ? all.subList(from, to) : Collections.<Person>emptyList());
        final String next = status.e() && to < all.size() ? String.valueOf(to) : null;
        return new LoadPeopleResult() {
            public Status A_() {
                return status;
            }

            public PersonBuffer E_() {
                return buffer;
            }

            public String c() {
                return next;
            }
        };
    }
}
