/* Stand-in for Google+ (play-services plus), not served, under the names the code calls. */
package com.google.android.gms.plus;

public final class Plus {
    public static final People g = new People();

    private Plus() {
    }

    public static final class PlusOptions {
        public static final class Builder {
            public PlusOptions a() {
                return new PlusOptions();
            }
        }
    }
}
