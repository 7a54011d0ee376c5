/*
 * Checks the path the splash screen takes on a later start. With a signed-in user saved, the login
 * button stays hidden and MainActivity follows the logo animation, which ends at full scale. If
 * only the saved user is cleared and the access token is kept, the login button shows and no
 * activity starts.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.facebookvideo.SplashActivity;
import com.downloader.utils.PreferenceUtils;

import org.junit.Test;

public class SplashTest extends AppTestCase {
    @Test
    public void signedInUserGoesOnAfterTheLogoAnimation() throws Exception {
        signIn();
        restart();

        SplashActivity splash = launch().get();
        assertEquals(View.GONE, splash.findViewById(R.id.bt_login_fb).getVisibility());
        next(splash, MainActivity.class);
        // The logo's scale is 1 once MainActivity has been reached, so the animation ran to its
        // end first.
        assertEquals(1f, splash.findViewById(R.id.iv_logo).getScaleX(), 0.001f);
    }

    @Test
    public void tokenWithoutSavedUserShowsLoginButton() throws Exception {
        signIn();
        // Only the saved profile is cleared; the token from signIn stays in place.
        PreferenceUtils.saveString(app, "key_pref_user", "");
        restart();

        SplashActivity splash = launch().get();
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bt_login_fb).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
