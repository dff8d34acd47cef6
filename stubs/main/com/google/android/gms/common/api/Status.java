/* Stand-in for Google Play services' Status (play-services common.api), not served. */
package com.google.android.gms.common.api;

public final class Status {
    public static final Status SUCCESS = new Status(0, "SUCCESS");
    /** A request whose client disconnected before the answer came. */
    public static final Status INTERRUPTED = new Status(14, "INTERRUPTED");

    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** isSuccess */
    public boolean e() {
        // Only code 0 counts as success here; Play services' isSuccess also accepts negative
        // codes.
        return code == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + message + ", code=" + code + "}";
    }
}
