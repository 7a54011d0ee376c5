/*
 * Checks search suggestions on the pages and friends screens. A query without accents must find an
 * accented page name, and an accented query must find a friend whose name has none. Picking a
 * suggestion must open that entry's videos, and Back must close the popup without leaving the
 * screen. The popup is found by reflection on MainActivity's two popup fields. Each test ends with
 * backClosesOnlyThePopup, which also asserts that no database cursor is left open.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.FriendFragment;
import com.downloader.fragments.FriendUploadedVideoFragment;
import com.downloader.fragments.PageVideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTestCase {
    /** The search popup that is showing, or null. */
    private static PopupWindow popup(MainActivity main) throws Exception {
        // Both private fields are tried and the first popup that is showing is returned; renaming
        // either field in MainActivity makes getDeclaredField throw NoSuchFieldException here.
        for (String name : new String[]{"popupSearchPage", "popupSearchFriend"}) {
            java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            PopupWindow popup = (PopupWindow) field.get(main);
            if (popup != null && popup.isShowing()) {
                return popup;
            }
        }
        return null;
    }

    /** The suggestion list of the search popup that is showing. */
    private static ListView popupList(MainActivity main) throws Exception {
        // popup(main) is null when nothing shows, so callers use this only after typing a query
        // that is expected to open suggestions.
        return (ListView) popup(main).getContentView().findViewById(R.id.lv_search);
    }

    /** Back while suggestions show closes them and keeps the screen, and no query leaves a cursor open. */
    private void backClosesOnlyThePopup(MainActivity main, String query) throws Exception {
        // The fragment shown before the search is kept and compared by identity after Back.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Opening the search bar and typing are each followed by idle so that the popup is built
        // before it is looked up.
        main.findViewById(R.id.layout_search).performClick();
        idle();
        ((EditText) main.findViewById(R.id.et_search)).setText(query);
        idle();
        assertNotNull(popup(main));
        // onBackPressed is called directly; the popup must be gone while the same fragment stays
        // in main_content.
        main.onBackPressed();
        idle();
        assertNull(popup(main));
        assertSame(shown, main.getSupportFragmentManager().findFragmentById(R.id.main_content));
        assertEquals(0, openCursors());
    }

    @Test
    public void plainQueryFindsAccentedPageAndOpensItsVideos() throws Exception {
        MainActivity main = signIn();
        clickMenu(main, 2);
        // Waits until searching for an empty name returns a page, that is, until the page data has
        // reached the database, because suggestions are read from it.
        idleUntil(() -> !app.getDbHelper().searchPageByName("").isEmpty());
        main.findViewById(R.id.layout_search).performClick();
        idle();
        ((EditText) main.findViewById(R.id.et_search)).setText("da nang");
        idle();
        ListView suggestions = popupList(main);
        assertEquals(1, suggestions.getAdapter().getCount());
        // A null view, position 0 and id 0 stand for a tap on the first suggestion row.
        suggestions.performItemClick(null, 0, 0);
        idle();
        PageVideoFragment page = (PageVideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The page's videos load asynchronously; three is the count the test data gives that page.
        idleUntil(() -> page.getListVideo().size() == 3);
        // A shorter query that still opens suggestions, run over the page screen that was just
        // opened.
        backClosesOnlyThePopup(main, "da");
    }

    @Test
    public void accentedQueryFindsPlainFriendAndOpensTheirVideos() throws Exception {
        MainActivity main = signIn();
        clickMenu(main, 1);
        // Opening the friends screen shows a dialog that has to be dismissed before the search bar
        // can be used.
        ShadowDialog.getLatestDialog().dismiss();
        // Waits until both friends from the test data are stored and searchable.
        idleUntil(() -> app.getDbHelper().searchFriendByName("").size() == 2);
        main.findViewById(R.id.layout_search).performClick();
        idle();
        ((EditText) main.findViewById(R.id.et_search)).setText("Cára");
        idle();
        assertEquals("Cara", ((com.downloader.models.User) popupList(main).getAdapter().getItem(0)).getName());
        ((EditText) main.findViewById(R.id.et_search)).setText("binh");
        idle();
        ListView suggestions = popupList(main);
        assertEquals(1, suggestions.getAdapter().getCount());
        suggestions.performItemClick(null, 0, 0);
        idle();
        // Choosing a friend replaces the main content with FriendFragment. Its uploaded videos are
        // reached through FriendUploadedVideoFragment's static instance and must reach two.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof FriendFragment);
        idleUntil(() -> FriendUploadedVideoFragment.getInstance().getListVideo().size() == 2);
        backClosesOnlyThePopup(main, "cara");
    }
}
