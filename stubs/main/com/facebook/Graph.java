/*
 * Stand-in for Facebook's Graph API server, which the Facebook SDK 3.x reaches over the network.
 * It keeps a small graph in memory: nodes by id ("42") and edges by path ("me/feed"), each edge a
 * list of entries. A request is answered from its path, method and parameters: POST stores the
 * parameters as a new entry, GET reads a node or a page of an edge (limit/offset), DELETE removes
 * a node or the entries that match the parameters. Only an open session is served. What a test or
 * the example seeds here stands for the data on the server.
 */
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Graph {
    private static final Map<String, JSONObject> nodes = new HashMap<String, JSONObject>();
    private static final Map<String, List<JSONObject>> edges = new HashMap<String, List<JSONObject>>();
    private static int lastId;

    private Graph() {
    }

    /** Empties the graph. */
    public static synchronized void clear() {
        nodes.clear();
        edges.clear();
        lastId = 0;
    }

    /** Stores the node with this id. */
    public static synchronized void put(String id, JSONObject node) {
        nodes.put(id, node);
    }

    /** Adds an entry to the edge at path, giving it a new id when it has none; returns the id. */
    public static synchronized String add(String path, JSONObject entry) {
        try {
            if (!entry.has("id")) {
                // New ids count up from "1" and start again at "1" after clear(), unlike the
                // server's long numeric ids.
                entry.put("id", String.valueOf(++lastId));
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        list(path).add(entry);
        return entry.optString("id");
    }

    /** The entries of the edge at path. */
    public static synchronized List<JSONObject> list(String path) {
        List<JSONObject> list = edges.get(path);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            edges.put(path, list);
        }
        return list;
    }

    /** Records a permission's state in me/permissions, replacing its earlier entry. */
    static synchronized void setPermission(String permission, String status) {
        for (Iterator<JSONObject> it = list("me/permissions").iterator(); it.hasNext();) {
            if (permission.equals(it.next().optString("permission"))) {
                it.remove();
            }
        }
        try {
            list("me/permissions").add(new JSONObject().put("permission", permission).put("status", status));
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }

    /** Answers one request as the server would, or throws the server's error. */
    static synchronized JSONObject answer(Session session, String path, HttpMethod method, Bundle params) {
        if (session == null || !session.isOpened()) {
            throw new FacebookException("An active access token must be used to query information about the current user.");
        }
        path = path.replaceAll("^/+|/+$", "");
        try {
            JSONObject fields = new JSONObject();
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // A Bitmap parameter is stored as a "widthxheight" string, such as "100x50" for a
                // 100 by 50 bitmap; the SDK sends a Bitmap to the server as image data.
                if (value instanceof Bitmap) {
                    value = ((Bitmap) value).getWidth() + "x" + ((Bitmap) value).getHeight();
                }
                if (!key.equals("access_token")) {
                    fields.put(key, value == null ? JSONObject.NULL : value);
                }
            }
            boolean isNode = path.indexOf('/') < 0;
            if (method == HttpMethod.GET && isNode) {
                JSONObject node = nodes.get(path);
                if (node == null) {
                    throw new FacebookException("(#803) Some of the aliases you requested do not exist: " + path);
                }
                return node;
            }
            if (method == HttpMethod.GET) {
                List<JSONObject> all = list(path);
                int offset = Integer.parseInt(params.get("offset") == null ? "0" : params.get("offset").toString());
                int limit = params.get("limit") == null ? all.size() : Integer.parseInt(params.get("limit").toString());
                JSONArray data = new JSONArray();
                for (int i = offset; i < all.size() && i < offset + limit; i++) {
                    data.put(all.get(i));
                }
                // The reply holds only data, without the "paging" object of next and previous
                // links that the server adds to an edge's page.
                return new JSONObject().put("data", data);
            }
            if (method == HttpMethod.POST) {
                if (isNode) {
                    throw new FacebookException("Unsupported post request: " + path);
                }
                return new JSONObject().put("id", add(path, fields));
            }
            if (isNode) {
                nodes.remove(path);
            } else {
                for (Iterator<JSONObject> it = list(path).iterator(); it.hasNext();) {
                    if (matches(it.next(), fields)) {
                        it.remove();
                    }
                }
            }
            return new JSONObject().put("success", true);
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        } catch (NumberFormatException e) {
            throw new FacebookException(e.getMessage());
        }
    }

    private static boolean matches(JSONObject entry, JSONObject fields) {
        for (Iterator<String> keys = fields.keys(); keys.hasNext();) {
            String key = keys.next();
            if (!String.valueOf(fields.opt(key)).equals(String.valueOf(entry.opt(key)))) {
                return false;
            }
        }
        return true;
    }
}
