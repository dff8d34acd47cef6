/* Stand-in for Google Play games' Player (play-services games), not served: the signed-in account. */
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String name;
    private final String image;

    Player(String name, String image) {
        this.name = name;
        this.image = image;
    }

    /** getDisplayName */
    public String b() {
        return name;
    }

    /** hasIconImage */
    public boolean c() {
        return image != null;
    }

    /** getIconImageUri */
    public Uri d() {
        return image == null ? null : Uri.parse(image);
    }
}
