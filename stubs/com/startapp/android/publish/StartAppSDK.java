/*
 * Stand-in for the StartApp ad SDK (no ad network here): initialising does nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
