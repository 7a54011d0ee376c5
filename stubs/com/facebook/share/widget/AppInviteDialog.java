/*
 * Stand-in for the Facebook SDK's app invite dialog: it can show while signed in, and showing it
 * records the invite on the user's app_invites edge of the stand-in Graph and reports success.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    private FacebookCallback<Result> callback;

    public static final class Result {
        private final String inviteId;

        Result(String inviteId) {
            this.inviteId = inviteId;
        }

        @Override
        public String toString() {
            return "invite " + inviteId;
        }
    }

    public AppInviteDialog(Activity activity) {
    }

    /**
     * The SDK's canShow asks whether the device can show the dialog; here only an unexpired
     * current token makes it true.
     */
    public static boolean canShow() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(AppInviteContent content) {
        Bundle parameters = new Bundle();
        parameters.putString("applink_url", content.getApplinkUrl());
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/app_invites", parameters, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() != null) {
                    callback.onError(new FacebookException(response.getError().getErrorMessage()));
                } else {
                    callback.onSuccess(new Result(response.getJSONObject().optString("id")));
                }
            }
        }).executeAsync();
    }
}
