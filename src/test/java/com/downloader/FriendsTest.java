/*
 * Covers the friends section (menu position 1). One test checks the policy dialog shown on entry
 * and its don't-show-again box, friends being loaded into the list and the database, and a
 * friend's uploaded and tagged videos opening. The other checks that the invite button sends an
 * invite.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.FriendTaggedVideoFragment;
import com.downloader.fragments.FriendUploadedVideoFragment;
import com.downloader.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class FriendsTest extends AppTestCase {
    @Test
    public void friendsAreSavedAndOpenTheirVideos() throws Exception {
        MainActivity main = signIn();
        clickMenu(main, 1);

        Dialog policy = ShadowDialog.getLatestDialog();
        ((CheckBox) policy.findViewById(R.id.cb_dont_show_again)).performClick();
        policy.dismiss();
        assertFalse(PreferenceUtils.getBoolean(app, "show_policy", true));

        RecyclerView friends = (RecyclerView) main.findViewById(R.id.lv_friend);
        idleUntil(() -> friends.getChildCount() == 2);
        // An empty name matches every saved friend, so both loaded friends are in the database.
        assertEquals(2, app.getDbHelper().searchFriendByName("").size());

        friends.getChildAt(0).performClick();
        idleUntil(() -> FriendUploadedVideoFragment.getInstance().getListVideo().size() == 2
                && FriendTaggedVideoFragment.getInstance().getListVideo().size() == 1);
        assertEquals("f1", FriendUploadedVideoFragment.getInstance().getListVideo().get(0).getId());
        // The title switches to the chosen friend's name.
        assertEquals("Bình Trần", ((TextView) main.findViewById(R.id.tv_app_title)).getText().toString());

        clickMenu(main, 0);
        // Clearing the latest dialog first means a null result proves the second visit showed
        // none.
        ShadowDialog.reset();
        clickMenu(main, 1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void inviteButtonSendsAnInvite() throws Exception {
        MainActivity main = signIn();
        clickMenu(main, 1);
        main.findViewById(R.id.bt_invite).performClick();
        // The invite result is checked through the log line its callback writes.
        idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("invite success:")));
    }
}
