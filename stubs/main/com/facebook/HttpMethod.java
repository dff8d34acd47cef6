/* Stand-in for the Facebook SDK 3.x HttpMethod: the method of a Graph request (see Graph). */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
