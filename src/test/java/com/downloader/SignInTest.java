/*
 * Covers Facebook login from the splash screen against Graph data set with graph(). A successful
 * login must grant the four permissions, store the profile as JSON in preferences and show the
 * user's name. Both failure cases must end with an error toast and no next activity. One case uses
 * data with no current user; in the other the profile request is answered after the data is
 * swapped during login.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.facebookvideo.SplashActivity;
import com.downloader.utils.PreferenceUtils;
import com.facebook.AccessToken;
import com.facebook.GraphData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestCase {
    @Test
    public void loginSavesProfileAndOpensMainScreen() throws Exception {
        SplashActivity splash = launch().get();
        // Before any sign-in the splash screen offers the login button.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bt_login_fb).getVisibility());

        MainActivity main = signIn();

        // containsAll only requires these four permissions, so the token may hold more.
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().containsAll(
                java.util.Arrays.asList("public_profile", "user_friends", "user_likes", "user_videos")));
        // The saved user is checked as a fragment of its JSON rather than by parsing it.
        assertTrue(PreferenceUtils.getString(app, "key_pref_user").contains("\"name\":\"An Nguyen\""));
        assertEquals("An Nguyen", app.getCurrentUser().getName());
        assertEquals("An Nguyen", ((android.widget.TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void loginWithoutUserShowsError() throws Exception {
        // In this data 'me' names no user and there are no nodes, so login cannot find a profile.
        graph("{'me':'','nodes':{},'edges':{}}");
        SplashActivity splash = launch().get();
        splash.findViewById(R.id.bt_login_fb).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error:"));
        // A failed login must leave no current access token behind.
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedProfileRequestShowsErrorAndStays() throws Exception {
        SplashActivity splash = launch().get();
        splash.findViewById(R.id.bt_login_fb).performClick();
        // Signed in on this data, the profile request is then answered from data without the user.
        synchronized (GraphData.class) {
            // Idling the main looper here completes the sign-in on the default data. The next line
            // replaces the data, so the profile request asks for user 1, which has no node.
            shadowOf(Looper.getMainLooper()).idle();
            graph("{'me':'1','nodes':{},'edges':{}}");
        }
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error:"));
        assertEquals("", PreferenceUtils.getString(app, "key_pref_user"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
