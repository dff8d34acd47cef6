/* Stand-in for the Facebook SDK 3.x FacebookException: a failed login, request or dialog. */
package com.facebook;

public class FacebookException extends RuntimeException {
    /**
     * Only a message constructor here; the SDK's FacebookException also has constructors that take
     * a cause.
     */
    public FacebookException(String message) {
        super(message);
    }
}
