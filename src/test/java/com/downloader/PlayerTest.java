/*
 * Tests the draggable video player opened by tapping a video: play and pause, switching videos
 * from its playlist, toggling full screen through the requested orientation, completion, leaving
 * full screen by back or by pausing and resuming, and the ad row with an interstitial shown on a
 * counted action. Button states are checked through the drawable resource each image view was
 * created from. Video URLs are compared as the graph gives them, at localhost:1.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.downloader.custom.draggableview.MyDraggableView;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.UploadedVideoFragment;
import com.downloader.utils.PreferenceUtils;
import com.malmstein.fenster.view.FensterVideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTestCase {
    private static int image(MainActivity main, int id) {
        // Resource id of the view's current drawable, which tells the play, pause, replay and
        // screen icons apart.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private MainActivity main;
    private FensterVideoView player;

    /** Signs in and taps the first of My videos. */
    private void playFirstVideo() throws Exception {
        main = signIn();
        RecyclerView list = uploadedList();
        list.getChildAt(0).performClick();
        player = (FensterVideoView) main.findViewById(R.id.vv);
        // Waits for playback to start before any control is touched.
        idleUntil(player::isPlaying);
    }

    @Test
    public void tapPlaysInTheMaximisedPlayerWithItsControls() throws Exception {
        playFirstVideo();
        MyDraggableView draggable = (MyDraggableView) main.findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, draggable.getVisibility());
        assertTrue(draggable.isMaximized());
        assertEquals("http://localhost:1/u1.mp4", shadowOf(player).getVideoPath());

        // The action button pauses a playing video and swaps to the play icon; a second tap
        // resumes and shows the pause icon.
        main.findViewById(R.id.bt_action).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_video, image(main, R.id.bt_action));
        main.findViewById(R.id.bt_action).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_video, image(main, R.id.bt_action));

        ListView playlist = (ListView) draggable.getSecondView();
        assertEquals(10, playlist.getAdapter().getCount());
        // Position 1 of the 10-item playlist is the second video, so the player switches to u2.
        playlist.performItemClick(null, 1, 1);
        idleUntil(() -> "http://localhost:1/u2.mp4".equals(shadowOf(player).getVideoPath()));

        // Android starts the screen in the manifest's portrait; Robolectric leaves it unspecified.
        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Full screen is requested as landscape with the normal-screen icon; toggling again
        // returns to portrait with the full-screen icon.
        main.findViewById(R.id.bt_toggle_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(R.drawable.ic_normal_screen, image(main, R.id.bt_toggle_screen));
        main.findViewById(R.id.bt_toggle_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals(R.drawable.ic_full_screen, image(main, R.id.bt_toggle_screen));

        // Calls the completion listener directly, as reaching the end of playback would.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isCompleted());
        assertEquals(R.drawable.ic_replay_video, image(main, R.id.bt_action));
        // Remaining time reads 00:00 at completion.
        assertEquals("00:00", ((TextView) main.findViewById(R.id.tv_time_remaining)).getText().toString());
    }

    @Test
    public void fullScreenEndsOnBackOrReturnAndTakesMediaWithoutPicture() throws Exception {
        playFirstVideo();
        // Audio-only media is prepared with no picture size.
        shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getDuration() {
                return 60000;
            }
        });
        // Set before toggling, as in the first test, so the return to portrait can be checked.
        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        main.findViewById(R.id.bt_toggle_screen).performClick();
        assertEquals(R.drawable.ic_normal_screen, image(main, R.id.bt_toggle_screen));

        // Back while in full screen only leaves full screen: portrait again and no exit toast.
        main.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals(R.drawable.ic_full_screen, image(main, R.id.bt_toggle_screen));
        assertNull(ShadowToast.getLatestToast());

        main.findViewById(R.id.bt_toggle_screen).performClick();
        Instrumentation instrumentation = new Instrumentation();
        // A pause and resume while in full screen also drops back to portrait.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals(R.drawable.ic_full_screen, image(main, R.id.bt_toggle_screen));
    }

    @Test
    public void adRowFallsBackToStartAppAndEighthActionAsksForAnInterstitial() throws Exception {
        main = signIn();
        // The main ad view stays gone and the fallback banner is shown instead.
        assertEquals(View.GONE, main.findViewById(R.id.av).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.startAppBanner).getVisibility());

        // Starting at 6, the first tap makes the seventh action and shows no interstitial, while
        // the second makes the eighth, which logs the interstitial being shown.
        PreferenceUtils.saveInt(app, "action_count", 6);
        RecyclerView list = uploadedList();
        list.getChildAt(0).performClick();
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Startapp inter show")));
        list.getChildAt(0).performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Startapp inter show")));
    }
}
