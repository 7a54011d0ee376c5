/*
 * Drives the saved-videos screen end to end. Two videos are stored in the database, but only s1
 * gets a file in the app folder, and the list is expected to show just that one. The test then
 * checks that a pull-to-refresh reloads the list and that tapping a row plays the file's path. A
 * delete is refused while the video plays; after playback is stopped, a confirmed delete removes
 * the file, the database row and the list row and leaves no cursor open.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.SavedVideoFragment;
import com.downloader.models.Video;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class SavedVideosTest extends AppTestCase {
    @Test
    public void savedVideoPlaysFromItsFileAndIsDeletedUnlessPlaying() throws Exception {
        MainActivity main = signIn();
        for (String id : new String[]{"s1", "s2"}) {
            Video video = new Video();
            video.setId(id);
            video.setDescription("Saved " + id);
            app.getDbHelper().saveVideo(video);
        }
        // Only s1.mp4 is created, so the single row expected after the list loads shows that s2,
        // which has no file, is left out.
        File file = new File(app.getAppFolder(), "s1.mp4");
        assertTrue(file.createNewFile());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        clickMenu(main, 3);
        SavedVideoFragment saved = SavedVideoFragment.getInstance();
        RecyclerView list = (RecyclerView) saved.getView().findViewById(R.id.lv_list_video);
        // Loading happens asynchronously, so the test waits for the row instead of checking at
        // once.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("s1", saved.getListVideo().get(0).getId());
        // A reload reads the database at once, but the shown list changes only on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        pullToRefresh(saved.getView().findViewById(R.id.srl));
        // Right after the refresh the fragment's data list is empty while the RecyclerView still
        // holds its old row; the wait that follows sees the row come back.
        assertTrue(saved.getListVideo().isEmpty());
        idleUntil(() -> list.getChildCount() == 1);

        // Tapping the row starts the main activity's VideoView, and its path must be the absolute
        // path of the file created above.
        list.getChildAt(0).performClick();
        VideoView player = (VideoView) main.findViewById(R.id.vv);
        idleUntil(player::isPlaying);
        assertEquals(file.getAbsolutePath(), shadowOf(player).getVideoPath());

        // Pressing delete on the video that is playing only shows this toast, so the file and row
        // stay.
        list.getChildAt(0).findViewById(R.id.bt_delete).performClick();
        assertEquals("This video is playing and can't be deleted", ShadowToast.getTextOfLatestToast());

        // bt_action is pressed first so the video is no longer playing, and the delete then asks
        // for confirmation.
        main.findViewById(R.id.bt_action).performClick();
        list.getChildAt(0).findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file, the database row and the adapter count are all checked only after the main
        // looper has run the deletion.
        idle();
        assertFalse(file.exists());
        assertTrue(app.getDbHelper().getListSavedVideo(0, 10).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        // Every cursor opened while listing, refreshing and deleting must have been closed.
        assertEquals(0, openCursors());
    }
}
