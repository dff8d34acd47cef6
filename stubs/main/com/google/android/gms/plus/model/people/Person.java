/* Stand-in for Google+'s Person (play-services plus), not served. */
package com.google.android.gms.plus.model.people;

public class Person {
    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        /** hasUrl */
        public boolean i() {
            return url != null;
        }

        /** getUrl */
        public String f() {
            return url;
        }
    }

    private final String id;
    private final String name;
    private final Image image;

    /**
     * Unlike the Play services Person, which is an interface, this stub is a class built directly
     * from three values.
     */
    public Person(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.image = imageUrl == null ? null : new Image(imageUrl);
    }

    /** getId */
    public String B() {
        return id;
    }

    /** getDisplayName */
    public String x() {
        return name;
    }

    /** hasImage */
    public boolean F() {
        return image != null;
    }

    /** getImage */
    public Image D() {
        return image;
    }
}
