/*
 * Checks the liked pages section (menu position 2): the liked page is listed with its like count
 * and stored in the database, and tapping it opens a video list titled with the page's name.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.PageVideoFragment;

import org.junit.Test;

public class PagesTest extends AppTestCase {
    @Test
    public void likedPagesAreSavedAndOpenTheirVideos() throws Exception {
        MainActivity main = signIn();
        clickMenu(main, 2);
        RecyclerView pages = (RecyclerView) main.findViewById(R.id.lv_liked_page);
        idleUntil(() -> pages.getChildCount() == 1);
        assertEquals("1523 like", ((TextView) pages.getChildAt(0).findViewById(R.id.tv_page_like_count)).getText().toString());
        // Searching the database by name finds the stored page with id 20.
        assertEquals("20", app.getDbHelper().searchPageByName("Da Nang").get(0).getId());

        pages.getChildAt(0).performClick();
        idle();
        PageVideoFragment page = (PageVideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The page's three videos carry the page name as their author.
        idleUntil(() -> page.getListVideo().size() == 3);
        assertEquals("Đà Nẵng Travel", page.getListVideo().get(0).getAuthorName());
        assertEquals("Đà Nẵng Travel", ((TextView) main.findViewById(R.id.tv_app_title)).getText().toString());
    }
}
