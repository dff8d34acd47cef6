/* Stand-in for Google+'s PersonBuffer (play-services plus), not served: one page of people. */
package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonBuffer implements Iterable<Person> {
    private final List<Person> people;

    public PersonBuffer(List<Person> people) {
        this.people = new ArrayList<Person>(people);
    }

    /** getCount */
    public int b() {
        return people.size();
    }

    @Override
    public Iterator<Person> iterator() {
        return people.iterator();
    }

    /** close: releases the page. */
    public void c() {
        people.clear();
    }
}
