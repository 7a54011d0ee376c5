/*
 * Checks the main screen's navigation: the six-item menu and signed-in header, each section
 * keeping its own fragment stack when switching away and back, back stepping out of a section, and
 * at the root a first back that only warns while a second quits. The quit calls System.exit, which
 * the test intercepts with a SecurityManager.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.FriendFragment;
import com.downloader.fragments.ListFriendFragment;
import com.downloader.fragments.ListPageFragment;
import com.downloader.fragments.MyVideoFragment;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestCase {
    private static Fragment shown(MainActivity main) {
        // The fragment currently shown in the main content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void sectionsKeepTheirOwnBackListAndDoubleBackQuits() throws Exception {
        MainActivity main = signIn();
        ListView menu = (ListView) main.findViewById(R.id.lv_menu_item);
        assertEquals(6, menu.getAdapter().getCount());
        assertEquals("An Nguyen", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((android.widget.ImageView) main.findViewById(R.id.iv_user_avatar)).getDrawable() != null);
        assertTrue(shown(main) instanceof MyVideoFragment);
        assertEquals("My videos", ((TextView) main.findViewById(R.id.tv_app_title)).getText().toString());

        clickMenu(main, 1);
        // Dismisses the policy dialog that opening the friends section shows.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView friends = (RecyclerView) main.findViewById(R.id.lv_friend);
        idleUntil(() -> friends.getChildCount() == 2);
        friends.getChildAt(0).performClick();
        idle();
        assertTrue(shown(main) instanceof FriendFragment);

        clickMenu(main, 2);
        assertTrue(shown(main) instanceof ListPageFragment);
        clickMenu(main, 1);
        // Returning to friends restores the open friend, not the friend list, so each section
        // keeps its own stack.
        assertTrue(shown(main) instanceof FriendFragment);

        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof ListFriendFragment);

        main.onBackPressed();
        // At the root the first back only shows a toast and keeps the activity.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException so the test process survives; checkPermission
        // is emptied so every other check, including restoring the previous manager, passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            main.onBackPressed();
            fail("the second back should quit");
        } catch (SecurityException expected) {
            // The activity is already finishing when exit is attempted.
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
