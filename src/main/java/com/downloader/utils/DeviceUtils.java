/*
 * Static helpers that act on the Activity or Context passed in and keep no state of their own.
 * getScreenSize is the exception: it writes the screen size into the application's static fields
 * for other code to read. Both store methods go through openStore, which tries the market: scheme
 * and falls back to a web link when no app handles it.
 */
package com.downloader.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.downloader.FacebookDownloaderApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class DeviceUtils {
    /**
     * Sets the locale of the context's resources and keeps it under "language" for the next start.
     */
    public static void updateLanguage(Context context, String lang) {
        Locale locale = new Locale(lang);
        // Also changes the JVM default, so Locale-dependent formatting elsewhere matches the
        // resources.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Applies only to this context's Resources; views already inflated keep their old text
        // until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        PreferenceUtils.saveString(context, "language", lang);
    }

    public static void getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixels of the display at the moment of the call. On a phone these swap with orientation,
        // so a later rotation leaves the old values until this runs again.
        FacebookDownloaderApplication.screenWidth = metrics.widthPixels;
        FacebookDownloaderApplication.screenHeight = metrics.heightPixels;
    }

    /**
     * Writes the bitmap as PNG; a failure is only logged.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        // try-with-resources closes the stream even when compress throws. A missing directory
        // shows up here as an IOException (FileNotFoundException).
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.logError("save bitmap failed: " + e.getMessage());
        }
    }

    /**
     * A guess from build strings: any one match returns true, so a real device carrying such a
     * string is reported as an emulator too.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.PRODUCT.contains("sdk");
    }

    public static void showSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard when it is already showing, so a second call closes
        // it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any view attached to the window works here.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens the app's page in the store app, or on the store's web site where no store app is.
     */
    public static void openAppInStore(Activity activity, String packageName) {
        openStore(activity, "details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Opens the store on the maker's other apps.
     */
    public static void openAccInStore(Activity activity) {
        openStore(activity, "search?q=com.downloader", "https://play.google.com/store/search?q=com.downloader");
    }

    private static void openStore(Activity activity, String query, String webLink) {
        try {
            // With no store app, startActivity throws ActivityNotFoundException, and the catch
            // opens the web page instead. If nothing handles the web link either, that second
            // throw is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }

    public static void shareContent(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
