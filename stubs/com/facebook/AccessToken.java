/*
 * Stand-in for the Facebook SDK's access token: the signed-in user, the permissions granted and
 * the expiry, kept in the app's shared preferences so that a restart finds it.
 */
package com.facebook;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static final String PREFERENCES = "com.facebook.AccessTokenManager.SharedPreferences";
    private static final String KEY = "com.facebook.AccessTokenManager.CachedAccessToken";
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    /**
     * The SDK's constructor also takes an application id, declined permissions, a token source and
     * a refresh time; this one keeps only the token, user, permissions and expiry.
     */
    public AccessToken(String token, String userId, Collection<String> permissions, Date expires) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Makes the token current and saves it; null signs out.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Unlike the SDK, no broadcast of the change is sent, so only this field and the saved
        // preference see the new token.
        currentAccessToken = accessToken;
        SharedPreferences.Editor editor = preferences().edit();
        if (accessToken == null) {
            editor.remove(KEY);
        } else {
            try {
                JSONObject json = new JSONObject()
                        .put("token", accessToken.token)
                        .put("user_id", accessToken.userId)
                        .put("permissions", new JSONArray(accessToken.permissions))
                        .put("expires_at", accessToken.expires.getTime());
                editor.putString(KEY, json.toString());
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        editor.apply();
    }

    static void loadCurrentAccessToken() {
        currentAccessToken = null;
        String saved = preferences().getString(KEY, null);
        if (saved != null) {
            try {
                JSONObject json = new JSONObject(saved);
                JSONArray array = json.getJSONArray("permissions");
                Set<String> permissions = new HashSet<>();
                for (int i = 0; i < array.length(); i++) {
                    permissions.add(array.getString(i));
                }
                currentAccessToken = new AccessToken(json.getString("token"), json.getString("user_id"),
                        permissions, new Date(json.getLong("expires_at")));
            } catch (JSONException e) {
                preferences().edit().remove(KEY).apply();
            }
        }
    }

    private static SharedPreferences preferences() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFERENCES, 0);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
