/*
 * Stand-in for the StartApp interstitial (no ad network here): showing it shows nothing.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Bundle;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public boolean showAd() {
        return false;
    }

    public static void onBackPressed(Context context) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
