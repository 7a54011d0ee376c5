/*
 * Stand-in for the Facebook SDK (sign-in and Graph are services that can't be had here): keeps the
 * application context and restores the saved access token, as the SDK does at start.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        AccessToken.loadCurrentAccessToken();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
