package com.downloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.downloader.downloadmanager.MDownloadManager;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.facebookvideo.SplashActivity;
import com.downloader.fragments.DownloadingFragment;
import com.downloader.fragments.FriendFragment;
import com.downloader.fragments.FriendTaggedVideoFragment;
import com.downloader.fragments.FriendUploadedVideoFragment;
import com.downloader.fragments.ListFriendFragment;
import com.downloader.fragments.ListPageFragment;
import com.downloader.fragments.MyVideoFragment;
import com.downloader.fragments.SavedVideoFragment;
import com.downloader.fragments.SettingFragment;
import com.downloader.fragments.TaggedVideoFragment;
import com.downloader.fragments.UploadedVideoFragment;
import com.downloader.utils.AnimationUtils;
import com.facebook.GraphData;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

/**
 * Runs the app as its users do: the Application from the manifest, then the launcher screen, on
 * Graph data that each test writes. Robolectric keeps static fields between tests, so the app's
 * singletons are reset first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** A user with friends, pages and videos; single quotes stand for double quotes. */
    protected static final String GRAPH = "{'me':'1','nodes':{'1':{'name':'An Nguyen'},'2':{'name':'Bình Trần'},"
            + "'3':{'name':'Cara'},'20':{'name':'Đà Nẵng Travel','fan_count':1523}},"
            + "'edges':{'1':{'videos/uploaded':" + videos("u", 12) + ",'videos/tagged':" + videos("t", 1) + ","
            + "'friends':[{'id':'2','name':'Bình Trần'},{'id':'3','name':'Cara'}],"
            + "'likes':[{'id':'20','name':'Đà Nẵng Travel','fan_count':1523}]},"
            + "'2':{'videos/uploaded':" + videos("f", 2) + ",'videos/tagged':" + videos("g", 1) + "},"
            + "'20':{'videos/uploaded':" + videos("p", 3) + "}}}";

    protected FacebookDownloaderApplication app;

    @Before
    public void resetApp() throws Exception {
        app = (FacebookDownloaderApplication) RuntimeEnvironment.getApplication();
        for (Class<?> type : new Class<?>[]{MyVideoFragment.class, UploadedVideoFragment.class, TaggedVideoFragment.class,
                FriendFragment.class, FriendUploadedVideoFragment.class, FriendTaggedVideoFragment.class,
                ListFriendFragment.class, ListPageFragment.class, SavedVideoFragment.class, DownloadingFragment.class,
                SettingFragment.class}) {
            Field instance = type.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MDownloadManager.getInstance().getListDownloading().clear();
        // An installed app is signed; the key hash log reads the signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        AnimationUtils.reset();
        graph(GRAPH);
    }

    /** JSON for count videos with ids prefix1, prefix2, ... */
    protected static String videos(String prefix, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("{'id':'").append(prefix).append(i).append("','description':'Video ")
                    .append(prefix).append(i).append("','source':'http://localhost:1/").append(prefix).append(i)
                    .append(".mp4','picture':'http://localhost:1/").append(prefix).append(i)
                    .append(".jpg','updated_time':'2017-01-01T00:39:38+0000'}");
        }
        return json.append("]").toString();
    }

    /** Points the Facebook stand-in at this data. */
    protected static void graph(String json) throws Exception {
        File file = File.createTempFile("graph", ".json");
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty(GraphData.PROPERTY, file.getPath());
    }

    /** Runs the main thread's work, and lets time pass, until the condition holds. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** The database cursors that are still open; the app closes each one once it is read. */
    protected static long openCursors() {
        return ShadowCloseGuard.getErrors().stream().filter(error -> error.getMessage().contains("AbstractCursor")).count();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected static ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** The activity that the given one started, created and resumed. */
    protected <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(intent[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Launches the app and signs in with the login button. */
    protected MainActivity signIn() throws Exception {
        SplashActivity splash = launch().get();
        splash.findViewById(R.id.bt_login_fb).performClick();
        MainActivity main = next(splash, MainActivity.class);
        idle();
        return main;
    }

    /** A new start of the process: the Application is made again from what was saved. */
    protected void restart() {
        app.setUser(null);
        app.onCreate();
    }

    protected static void clickMenu(MainActivity main, int row) {
        ListView menu = (ListView) main.findViewById(R.id.lv_menu_item);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        idle();
    }

    /** The list of My videos' Uploaded tab, once it shows rows. */
    protected static android.support.v7.widget.RecyclerView uploadedList() throws Exception {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                UploadedVideoFragment.getInstance().getView().findViewById(R.id.lv_list_video);
        idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Pulls the list down to refresh, as a finger would. */
    protected static void pullToRefresh(View swipeRefreshLayout) throws Exception {
        Field listener = swipeRefreshLayout.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    /** Scrolls the list to its end and lets it come to rest. */
    protected static void scrollToEnd(android.support.v7.widget.RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** The texts that are shown under root. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
