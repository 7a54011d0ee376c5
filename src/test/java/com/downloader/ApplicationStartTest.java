/*
 * Checks what application start sets up: the app folder on external storage with its Thumbnail
 * subfolder, an empty saved-video table, no signed-in user and English strings. It then stores a
 * user and the "vi" language in preferences and restarts, expecting both to be read back.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.downloader.facebookvideo.R;
import com.downloader.utils.PreferenceUtils;

import java.io.File;

import org.junit.Test;

public class ApplicationStartTest extends AppTestCase {
    @Test
    public void startMakesFoldersAndDatabaseAndRestoresUserAndLanguage() {
        File folder = new File(Environment.getExternalStorageDirectory(), "FacebookVideoDownloader");
        assertTrue(new File(folder, "Thumbnail").isDirectory());
        assertEquals(folder.getAbsolutePath(), app.getAppFolder().getAbsolutePath());
        assertTrue(app.getDbHelper().getListSavedVideo(0, 10).isEmpty());
        assertNull(app.getCurrentUser());
        assertEquals("Saved videos", app.getString(R.string.txt_saved_video));

        // The user is kept as JSON under "key_pref_user"; restart() follows so that a fresh start,
        // not the running app, has to pick these values up.
        PreferenceUtils.saveString(app, "key_pref_user", "{\"id\":\"7\",\"name\":\"Lan\"}");
        PreferenceUtils.saveString(app, "language", "vi");
        restart();

        assertEquals("Lan", app.getCurrentUser().getName());
        assertEquals("Video đã lưu", app.getString(R.string.txt_saved_video));
    }
}
