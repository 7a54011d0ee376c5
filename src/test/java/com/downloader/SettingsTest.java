/*
 * Checks the settings screen, which is menu entry 5. Choosing the second language relabels the
 * screen and the side menu in Vietnamese, and the choice is still in force after a restart. The
 * feedback, more and share rows must start a store link, a view intent and a chooser whose send
 * intent carries the store page. Two helpers read a TextView's text and the title of a side-menu
 * row.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.MenuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestCase {
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String menuTitle(MainActivity main, int row) {
        // The side menu's adapter items are MenuItem objects, and row 0 is the first menu entry.
        return ((MenuItem) ((ListView) main.findViewById(R.id.lv_menu_item)).getAdapter().getItem(row)).getTitle();
    }

    @Test
    public void vietnameseRelabelsTheScreenAndIsKeptForTheNextStart() throws Exception {
        MainActivity main = signIn();
        clickMenu(main, 5);
        // The settings screen shows the name of the user signed in from the test data.
        assertEquals("An Nguyen", text(main, R.id.tv_user_name));

        main.findViewById(R.id.view_select_language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv_language)).performItemClick(null, 1, 1);
        idle();
        assertEquals("Góp ý", text(main, R.id.tv_feedback));
        assertEquals("Tiếng Việt", text(main, R.id.tv_language_detail));
        assertEquals("Cài đặt", text(main, R.id.tv_app_title));
        assertEquals("Video của tôi", menuTitle(main, 0));

        // The language must survive a restart: the next launch goes on to MainActivity, and its
        // menu is still in Vietnamese.
        restart();
        MainActivity again = next(launch().get(), MainActivity.class);
        assertEquals("Video của tôi", menuTitle(again, 0));
    }

    @Test
    public void storeAndShareRowsOpenTheStoreAndSendTheLink() throws Exception {
        MainActivity main = signIn();
        clickMenu(main, 5);
        main.findViewById(R.id.view_feedback).performClick();
        // getNextStartedActivity hands out started intents in order and consumes them, so each
        // click's intent is checked right after that click.
        assertEquals("market://details?id=com.downloader.facebookvideo", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.view_more).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.view_share).performClick();
        // Sharing goes through a chooser, so the send intent itself is the chooser's EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.downloader.facebookvideo", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
