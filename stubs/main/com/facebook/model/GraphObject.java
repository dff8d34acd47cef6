/* Stand-in for the Facebook SDK 3.x GraphObject: a JSON object the Graph returned. */
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here; the SDK's GraphObject is an interface made through GraphObject.Factory.
 */
public class GraphObject {
    private final JSONObject inner;

    public GraphObject(JSONObject inner) {
        this.inner = inner;
    }

    public JSONObject getInnerJSONObject() {
        return inner;
    }
}
