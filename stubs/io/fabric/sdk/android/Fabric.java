/*
 * Stand-in for Fabric crash reporting (no such service here): starting it does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
