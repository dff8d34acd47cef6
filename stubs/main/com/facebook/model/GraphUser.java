/* Stand-in for the Facebook SDK 3.x GraphUser: one user of a friends list. */
package com.facebook.model;

import org.json.JSONObject;

/**
 * Has no getters such as getId or getName, which the SDK's GraphUser interface gives.
 */
public class GraphUser extends GraphObject {
    public GraphUser(JSONObject inner) {
        super(inner);
    }
}
