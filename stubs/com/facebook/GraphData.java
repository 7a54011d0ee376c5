/*
 * Stand-in for Facebook's Graph API server. It serves a JSON file of nodes and edges, in memory:
 *   {"me": "<id of the user who signs in>",
 *    "nodes": {"<id>": {"name": ..., ...}, ...},
 *    "edges": {"<id>": {"videos/uploaded": [...], "friends": [...], "likes": [...], "feed": [...]}}}
 * The file is the system property facebook.graph.data, by default stubs/graph-data.json. Edges page
 * as Graph does, with limit and the after cursor. POST to an edge adds an item; DELETE
 * /me/permissions revokes the token.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class GraphData {
    public static final String PROPERTY = "facebook.graph.data";
    public static final String DEFAULT_FILE = "stubs/graph-data.json";
    private static final int DEFAULT_LIMIT = 25;

    private static String loadedPath;
    private static JSONObject data;
    private static final Set<String> revokedTokens = new HashSet<>();
    private static int lastId;

    private GraphData() {
    }

    /**
     * The data, read again whenever the setting names another file.
     */
    private static JSONObject data() {
        String path = System.getProperty(PROPERTY, DEFAULT_FILE);
        if (!path.equals(loadedPath)) {
            try {
                data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new FacebookException("Can't read the Graph data " + path + ": " + e.getMessage());
            }
            loadedPath = path;
            revokedTokens.clear();
        }
        return data;
    }

    /**
     * The id of the user who signs in, or null when the data has none.
     */
    public static synchronized String meId() {
        JSONObject graph = data();
        String me = graph.optString("me");
        return me.isEmpty() || graph.optJSONObject("nodes").optJSONObject(me) == null ? null : me;
    }

    public static String newToken() {
        return UUID.randomUUID().toString();
    }

    static synchronized GraphResponse execute(AccessToken token, String graphPath, Bundle parameters, HttpMethod method) {
        try {
            return new GraphResponse(answer(token, graphPath, parameters, method), null);
        } catch (FacebookException | JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }

    private static JSONObject answer(AccessToken token, String graphPath, Bundle parameters, HttpMethod method) throws JSONException {
        if (token == null || token.isExpired() || revokedTokens.contains(token.getToken())) {
            throw new FacebookException("An active access token must be used to query information about the current user.");
        }
        String[] parts = graphPath.replaceAll("^/+|/+$", "").split("/", 2);
        String nodeId = parts[0].equals("me") ? token.getUserId() : parts[0];
        JSONObject node = data().getJSONObject("nodes").optJSONObject(nodeId);
        if (node == null) {
            throw new FacebookException("Unsupported request: no node " + parts[0]);
        }
        if (parts.length == 1) {
            if (method != HttpMethod.GET) {
                throw new FacebookException("Unsupported " + method + " request on node " + parts[0]);
            }
            JSONObject withId = new JSONObject(node.toString()).put("id", nodeId);
            return select(withId, parameters.getString("fields"));
        }
        String edgeName = parts[1];
        JSONObject edges = data().getJSONObject("edges");
        if (!edges.has(nodeId)) {
            edges.put(nodeId, new JSONObject());
        }
        JSONObject nodeEdges = edges.getJSONObject(nodeId);
        JSONArray edge = nodeEdges.optJSONArray(edgeName);
        if (edge == null) {
            edge = new JSONArray();
        }
        switch (method) {
            case POST:
                JSONObject item = new JSONObject();
                for (String key : parameters.keySet()) {
                    item.put(key, String.valueOf(parameters.get(key)));
                }
                item.put("id", nodeId + "_" + (++lastId));
                nodeEdges.put(edgeName, edge.put(item));
                return new JSONObject().put("id", item.getString("id"));
            case DELETE:
                if (!edgeName.equals("permissions")) {
                    throw new FacebookException("Unsupported delete request on " + graphPath);
                }
                revokedTokens.add(token.getToken());
                return new JSONObject().put("success", true);
            default:
                return page(edge, parameters, graphPath);
        }
    }

    /**
     * One page of an edge: limit items from the after cursor, with the cursors of that page and a
     * next link while items remain. An empty page has no paging.
     */
    private static JSONObject page(JSONArray edge, Bundle parameters, String graphPath) throws JSONException {
        int limit = parameters.containsKey("limit") ? Integer.parseInt(String.valueOf(parameters.get("limit"))) : DEFAULT_LIMIT;
        int start = parameters.containsKey("after") ? Integer.parseInt(parameters.getString("after")) : 0;
        int end = Math.min(edge.length(), start + limit);
        JSONArray items = new JSONArray();
        for (int i = start; i < end; i++) {
            items.put(select(edge.getJSONObject(i), parameters.getString("fields")));
        }
        JSONObject result = new JSONObject().put("data", items);
        if (items.length() > 0) {
            JSONObject paging = new JSONObject().put("cursors",
                    new JSONObject().put("before", String.valueOf(start)).put("after", String.valueOf(end)));
            if (end < edge.length()) {
                paging.put("next", graphPath + "?limit=" + limit + "&after=" + end);
            }
            result.put("paging", paging);
        }
        return result;
    }

    /**
     * The fields asked for (a name like "comments.limit(1)" asks for "comments") and the id; all
     * fields when none are asked for.
     */
    private static JSONObject select(JSONObject item, String fields) throws JSONException {
        if (fields == null) {
            return item;
        }
        JSONObject selected = new JSONObject();
        for (String field : (fields + ",id").split(",")) {
            String name = field.trim().split("[.{]")[0];
            if (item.has(name)) {
                selected.put(name, item.get(name));
            }
        }
        return selected;
    }
}
