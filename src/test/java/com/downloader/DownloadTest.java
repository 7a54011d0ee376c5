/*
 * Drives downloads through the UI against a local server. Each test signs in with a graph whose
 * video links point at that server, taps a download button, then waits on the download manager's
 * list, the Downloading menu badge and the files in the app folder. Server threads record every
 * request path and Range header so tests can check what the client asked for. Permissions are
 * granted or denied explicitly before a download starts, and the server is stopped after every
 * test so responses still in flight end.
 */
package com.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.downloader.downloadmanager.DownloadItem;
import com.downloader.downloadmanager.MDownloadManager;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.SavedVideoFragment;
import com.downloader.fragments.UploadedVideoFragment;
import com.downloader.models.MenuItem;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Downloads from a local HTTP server on a free port that serves the video slowly, with ranges, and
 * answers the thumbnails' requests alongside.
 */
public class DownloadTest extends AppTestCase {
    /**
     * 262144 bytes, which the Downloading row shows as 0.25M; at 4096 bytes per write with 15 ms
     * between writes the server needs 64 writes, close to a second, leaving time to pause or
     * cancel mid-transfer.
     */
    private static final byte[] VIDEO = new byte[256 * 1024];
    private HttpServer server;
    /**
     * A cached pool lets a slow video response and the thumbnail requests be served at once
     * instead of queuing behind each other.
     */
    private final ExecutorService requests = Executors.newCachedThreadPool();
    /**
     * Written by server handler threads and read by the test thread, hence copy-on-write lists.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // A repeating pattern rather than zeros, so bytes written at the wrong offset after a
        // resume make the array comparison fail.
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) (i * 31);
        }
        // The real port is read back after start to build the base URL below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Strips every non-digit from the header, so "bytes=131072-" gives 131072; without a
            // Range header the body starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (range != null) {
                ranges.add(range);
                // For example, from 131072 this gives "bytes 131072-262143/262144".
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (VIDEO.length - 1) + "/" + VIDEO.length);
            }
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            // The 404 goes out with length -1, meaning no body, so the client sees a failed
            // download.
            if (path.startsWith("/missing")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            // 206 with only the remaining bytes for a ranged request, 200 with the whole array
            // otherwise; the declared length must match what the loop below writes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, VIDEO.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < VIDEO.length; i += 4096) {
                    out.write(VIDEO, i, Math.min(4096, VIDEO.length - i));
                    out.flush();
                    // Throttles the stream; this sleep is also where shutdownNow interrupts a
                    // handler at teardown, ending in the catch below.
                    Thread.sleep(15);
                }
            } catch (Exception e) {
                // the client stopped reading
            }
        });
        server.setExecutor(requests);
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        // Every URL in the shared graph is pointed at this server, and the second video's link is
        // rewritten to /missing.mp4 so that download answers 404.
        graph(GRAPH.replace("http://localhost:1/", base).replace(base + "u2.mp4", base + "missing.mp4"));
        main = signIn();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Interrupts handlers still streaming so no handler thread outlives the test.
        requests.shutdownNow();
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the download button of the video at that row of My videos. */
    private void tapDownload(int row) throws Exception {
        // The row is a child position in the uploaded RecyclerView, so only rows currently laid
        // out can be tapped.
        uploadedList().getChildAt(row).findViewById(R.id.bt_download).performClick();
    }

    /** Downloads the first video and gives the rows of the Downloading screen. */
    private ListView downloadFirstVideo() throws Exception {
        // Granting first makes the tap start the download directly instead of asking for
        // permissions.
        grant();
        tapDownload(0);
        // Menu position 4 is the Downloading section, the same item whose number badge() reads.
        clickMenu(main, 4);
        return (ListView) main.findViewById(R.id.lv_downloading);
    }

    private int badge() {
        // The count on the Downloading menu item, read from the menu adapter's model rather than
        // from the view.
        return ((MenuItem) ((ListView) main.findViewById(R.id.lv_menu_item)).getAdapter().getItem(4)).getNumber();
    }

    private static File video(String id) {
        return new File(FacebookDownloaderApplication.getINSTANCE().getAppFolder(), id + ".mp4");
    }

    private static List<DownloadItem> downloading() {
        return MDownloadManager.getInstance().getListDownloading();
    }

    @Test
    public void downloadShowsProgressThenSavesFileThumbnailAndRow() throws Exception {
        ListView rows = downloadFirstVideo();
        // Waits for a single item that has already received bytes, so progress is seen while the
        // server is still streaming.
        idleUntil(() -> downloading().size() == 1 && downloading().get(0).getProgress() > 0);
        assertEquals(1, badge());
        // The row's progress text ends with the total size: 262144 bytes formatted as 0.25M.
        idleUntil(() -> rows.getChildCount() == 1
                && ((TextView) rows.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString().endsWith("/0.25M"));

        idleUntil(() -> downloading().isEmpty());
        assertArrayEquals(VIDEO, Files.readAllBytes(video("u1").toPath()));
        File thumbnail = new File(app.getAppThumbnailFolder(), "u1.jpg");
        // The thumbnail request hits the same server and gets the same 262144 bytes, so full
        // length means it has finished.
        idleUntil(() -> thumbnail.length() == VIDEO.length);
        assertEquals(0, badge());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_no).getVisibility());
        assertEquals("u1", app.getDbHelper().getLastSavedVideo().getId());
        clickMenu(main, 3);
        idleUntil(() -> SavedVideoFragment.getInstance().getListVideo().size() == 1);
        // After the saved list loads, openCursors() is expected to report no database cursor left
        // open.
        assertEquals(0, openCursors());
    }

    @Test
    public void downloadFinishedOnAnotherSectionLeavesThePlaylistAlone() throws Exception {
        grant();
        // Saved videos is opened and seen empty before the download starts elsewhere.
        clickMenu(main, 3);
        View noSaved = SavedVideoFragment.getInstance().getView().findViewById(R.id.iv_no);
        idleUntil(() -> noSaved.getVisibility() == View.VISIBLE);
        clickMenu(main, 0);
        // Tapping the row opens the player with a 10-video playlist, which must keep that count
        // after the download completes while the Pages section (menu 2) is shown.
        uploadedList().getChildAt(0).performClick();
        tapDownload(0);
        clickMenu(main, 2);
        idleUntil(() -> badge() == 1);
        idleUntil(() -> downloading().isEmpty());
        assertEquals("u1", app.getDbHelper().getLastSavedVideo().getId());
        assertEquals(10, main.getVideo2Adapter().getCount());
    }

    @Test
    public void pauseThenContinueEndsWithTheWholeFileThroughARange() throws Exception {
        ListView rows = downloadFirstVideo();
        idleUntil(() -> rows.getChildCount() == 1 && video("u1").length() > 0);
        // The first tap on the action button pauses once some bytes are on disk.
        rows.getChildAt(0).findViewById(R.id.bt_action).performClick();
        idleUntil(() -> downloading().get(0).getState() == 2);
        // The partial file is kept, so resuming can continue from its length.
        assertTrue(video("u1").length() < VIDEO.length);

        rows.getChildAt(0).findViewById(R.id.bt_action).performClick();
        idleUntil(() -> downloading().isEmpty());
        assertArrayEquals(VIDEO, Files.readAllBytes(video("u1").toPath()));
        // Only the resumed request carried a Range header; the first request had none.
        assertEquals(1, ranges.size());
    }

    @Test
    public void cancelRemovesTheItemTheBadgeAndTheFile() throws Exception {
        ListView rows = downloadFirstVideo();
        idleUntil(() -> rows.getChildCount() == 1 && badge() == 1);
        rows.getChildAt(0).findViewById(R.id.bt_cancel).performClick();
        idleUntil(() -> downloading().isEmpty());
        assertEquals(0, badge());
        assertFalse(video("u1").exists());
        // Cancelling leaves no saved-video record for the first uploaded video.
        assertFalse(app.getDbHelper().checkVideoSaved(UploadedVideoFragment.getInstance().getListVideo().get(0)));
    }

    @Test
    public void notFoundFailsAndSavesNothing() throws Exception {
        grant();
        // Row 1 is the video whose link was rewritten to /missing.mp4.
        tapDownload(1);
        // Waits until the server has seen the request, so the empty list and zero badge are
        // checked after the failure rather than before the start.
        idleUntil(() -> paths.contains("/missing.mp4") && badge() == 0 && downloading().isEmpty());
        assertFalse(app.getDbHelper().checkVideoSaved(UploadedVideoFragment.getInstance().getListVideo().get(1)));
    }

    @Test
    public void deniedPermissionStartsNothing() throws Exception {
        tapDownload(0);
        deny();
        assertFalse(video("u1").exists());
    }

    /** Refuses the permissions that were asked for last, and checks that no download started. */
    private void deny() throws Exception {
        // Feeds back the same request code and permissions with both results denied, as the system
        // does after a refusal.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // Gives any background download real time to register before the list is checked, idling
        // before and after to run queued work.
        Thread.sleep(300);
        idle();
        assertTrue(downloading().isEmpty());
    }

    @Test
    public void playlistDownloadButtonAsksThenStartsTheSameDownload() throws Exception {
        uploadedList().getChildAt(0).performClick();
        ListView playlist = (ListView) main.findViewById(R.id.lv_list_playing);
        idleUntil(() -> playlist.getChildCount() > 2);
        // Row 2 of the playlist is the third uploaded video, u3; without permissions this tap only
        // asks for them, and the same tap after grant() starts the download.
        playlist.getChildAt(2).findViewById(R.id.iv_download).performClick();
        deny();
        grant();
        playlist.getChildAt(2).findViewById(R.id.iv_download).performClick();
        idleUntil(() -> downloading().size() == 1);
        assertEquals("u3", downloading().get(0).getVideo().getId());
        idleUntil(() -> downloading().isEmpty());
        assertArrayEquals(VIDEO, Files.readAllBytes(video("u3").toPath()));
    }
}
