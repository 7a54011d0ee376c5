/*
 * Tests My videos: its Uploaded and Tagged tabs, paging the uploaded list when scrolled to the
 * end, pull-to-refresh going back to the first page, and the empty image when the user has no
 * videos.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.TaggedVideoFragment;
import com.downloader.fragments.UploadedVideoFragment;

import org.junit.Test;

public class MyVideosTest extends AppTestCase {
    @Test
    public void tabsPageOnScrollEndAndRefresh() throws Exception {
        MainActivity main = signIn();
        assertTrue(texts(main.findViewById(R.id.tabs)).containsAll(java.util.Arrays.asList("Uploaded", "Tagged")));
        UploadedVideoFragment uploaded = UploadedVideoFragment.getInstance();
        // The first page holds 10 uploaded videos; the graph has 12, so one scroll to the end
        // loads the other two and u11 lands at index 10.
        idleUntil(() -> uploaded.getListVideo().size() == 10);
        idleUntil(() -> TaggedVideoFragment.getInstance().getListVideo().size() == 1);
        assertEquals("t1", TaggedVideoFragment.getInstance().getListVideo().get(0).getId());
        assertEquals("An Nguyen", uploaded.getListVideo().get(0).getAuthorName());

        scrollToEnd((RecyclerView) uploaded.getView().findViewById(R.id.lv_list_video));
        idleUntil(() -> uploaded.getListVideo().size() == 12);
        assertEquals("u11", uploaded.getListVideo().get(10).getId());

        pullToRefresh(uploaded.getView().findViewById(R.id.srl));
        // Refresh drops the extra page and reloads from the start: 10 videos again with u1 first.
        idleUntil(() -> uploaded.getListVideo().size() == 10);
        assertEquals("u1", uploaded.getListVideo().get(0).getId());
    }

    @Test
    public void noVideosShowsTheEmptyImage() throws Exception {
        // A user with no edges at all, so the video lists come back empty.
        graph("{'me':'1','nodes':{'1':{'name':'An'}},'edges':{}}");
        signIn();
        View empty = UploadedVideoFragment.getInstance().getView().findViewById(R.id.iv_no);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
    }
}
