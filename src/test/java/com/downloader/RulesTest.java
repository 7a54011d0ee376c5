/*
 * Checks three rules of the app on their own: StringUtils.removeAccent turning Vietnamese text
 * into plain Latin, the open_app counter in preferences being set to 1 by a sign-in, and
 * LoadMoreRecycleView calling its scroll-end listener. The list test does not go through the app's
 * screens. It builds a bare activity, a linear layout manager and a ten-row adapter itself, so
 * only the view's own scroll rule is tested.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.downloader.custom.recycleview.LoadMoreRecycleView;
import com.downloader.utils.PreferenceUtils;
import com.downloader.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RulesTest extends AppTestCase {
    @Test
    public void removeAccentGivesPlainLatin() {
        // Both the capital and small barred d (Đ, đ) are included; Unicode gives them no
        // decomposition into a base letter plus a mark. Text that is already plain must come back
        // unchanged.
        assertEquals("Dang Thi Hai Yen", StringUtils.removeAccent("Đặng Thị Hải Yến"));
        assertEquals("duong pho", StringUtils.removeAccent("đường phố"));
        assertEquals("Cooking Daily", StringUtils.removeAccent("Cooking Daily"));
    }

    @Test
    public void openCountStartsAtOneWhenUnsetOrReset() throws Exception {
        // Before any sign-in the key reads -6996. The test then saves that same value and signs in
        // again, which shows that a reset counter is treated like an unset one and becomes 1
        // again.
        assertEquals(-6996, PreferenceUtils.getInt(app, "open_app"));
        signIn();
        assertEquals(1, PreferenceUtils.getInt(app, "open_app"));
        PreferenceUtils.saveInt(app, "open_app", -6996);
        signIn();
        assertEquals(1, PreferenceUtils.getInt(app, "open_app"));
    }

    @Test
    public void loadMoreRecycleViewCallsOnlyWhenRestingAtTheLastItem() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LoadMoreRecycleView list = new LoadMoreRecycleView(activity, null);
        // 10 rows of 40 px make 400 px of content in a 100 px high list, so only about two and a
        // half rows fit and the list has to scroll to reach item 9.
        activity.setContentView(list, new ViewGroup.LayoutParams(100, 100));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        // A one-element array lets the lambda count calls while the captured variable stays
        // effectively final.
        final int[] calls = new int[1];
        list.setScrollEndListener(() -> calls[0]++);
        // The first layout rests at the top with more rows below, and the count stays 0 after
        // scrolling to 4.
        idle();

        list.smoothScrollToPosition(4);
        idle();
        assertEquals(0, calls[0]);
        // Resting on the last item fires the listener exactly once, even though a smooth scroll
        // passes through many frames.
        list.smoothScrollToPosition(9);
        idle();
        assertEquals(1, calls[0]);
    }
}
