/*
 * Stand-in for the Facebook SDK's login manager (Facebook sign-in can't be had here). Logging in
 * grants a token for the Graph data's "me" user with the permissions asked and any held before,
 * and answers the registered callback on the main thread; with no such user it answers onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphData;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LoginManager {
    private static final long TOKEN_LIFETIME = TimeUnit.DAYS.toMillis(60);
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback manager is ignored, and the result is posted straight to this callback instead
     * of coming back through onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored and no login screen opens, where the SDK starts its login activity.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(final Collection<String> permissions) {
        final FacebookCallback<LoginResult> loginCallback = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String userId = GraphData.meId();
                if (userId == null) {
                    loginCallback.onError(new FacebookException("The Graph data has no user to sign in"));
                    return;
                }
                Set<String> granted = new HashSet<>(permissions);
                AccessToken previous = AccessToken.getCurrentAccessToken();
                if (previous != null && previous.getUserId().equals(userId)) {
                    granted.addAll(previous.getPermissions());
                }
                AccessToken token = new AccessToken(GraphData.newToken(), userId, granted,
                        new Date(System.currentTimeMillis() + TOKEN_LIFETIME));
                AccessToken.setCurrentAccessToken(token);
                loginCallback.onSuccess(new LoginResult());
            }
        });
    }
}
