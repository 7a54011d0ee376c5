/*
 * Exercises the app's Graph API use: sharing a video to the user's feed, logging out, and the
 * FacebookUtils calls made directly. Graph responses arrive through asynchronous GraphRequest
 * callbacks, so await() turns each call into a blocking step by waiting until its callback has
 * fired, and get() builds a GET request on top of it. The last test replaces the graph with its
 * own nodes and edges before launching.
 */
package com.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.facebookvideo.SplashActivity;
import com.downloader.fragments.UploadedVideoFragment;
import com.downloader.utils.DeviceUtils;
import com.downloader.utils.FacebookUtils;
import com.downloader.utils.PreferenceUtils;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;

import java.io.File;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class FacebookTest extends AppTestCase {
    /** Makes the call and waits for its Graph response. */
    private static GraphResponse await(Consumer<GraphRequest.Callback> call) throws Exception {
        // A one-element array because the callback lambda cannot assign a local; it stays null
        // until the response arrives.
        GraphResponse[] response = new GraphResponse[1];
        call.accept(graphResponse -> response[0] = graphResponse);
        // Waits until the callback has stored its response; a call that never answers stops the
        // test here.
        idleUntil(() -> response[0] != null);
        return response[0];
    }

    private static GraphResponse get(AccessToken token, String path, Bundle parameters) throws Exception {
        return await(callback -> new GraphRequest(token, path, parameters, HttpMethod.GET, callback).executeAsync());
    }

    @Test
    public void shareButtonPostsTheVideoLinkToTheFeed() throws Exception {
        signIn();
        RecyclerView list = uploadedList();
        list.getChildAt(0).findViewById(R.id.bt_share).performClick();

        // The share posts asynchronously, so the feed is queried again and again until exactly one
        // post appears.
        idleUntil(() -> get(AccessToken.getCurrentAccessToken(), "me/feed", null).getJSONObject()
                .getJSONArray("data").length() == 1);
        JSONObject post = get(AccessToken.getCurrentAccessToken(), "me/feed", null).getJSONObject().getJSONArray("data").getJSONObject(0);
        assertEquals("https://www.facebook.com/u1", post.getString("link"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logoutRevokesAndClearsThenShowsLoginAfterRestart() throws Exception {
        // avatar.png in the thumbnail folder is written so that its deletion by logout can be
        // checked.
        MainActivity main = signIn();
        AccessToken token = AccessToken.getCurrentAccessToken();
        File avatar = new File(app.getAppThumbnailFolder(), "avatar.png");
        DeviceUtils.saveBitmapToFile(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), avatar.getPath());
        // Menu position 5 holds the logout button; its confirmation dialog is accepted through the
        // positive button.
        clickMenu(main, 5);
        main.findViewById(R.id.bt_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Logout moves to the splash screen and finishes the main one.
        next(main, SplashActivity.class);
        assertTrue(main.isFinishing());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("", PreferenceUtils.getString(app, "key_pref_user"));
        assertFalse(avatar.exists());
        // The old token was kept so its rejection shows logout revoked it on the server side, not
        // just locally.
        assertTrue(get(token, "me", null).getError().getErrorMessage().contains("access token"));

        // After a restart no session survives, so the splash shows its login button.
        restart();
        SplashActivity splash = launch().get();
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bt_login_fb).getVisibility());
    }

    @Test
    public void facebookUtilsCallsForACaller() throws Exception {
        // A graph whose 'me' is testapp11111, liking page 7, with one feed post carrying an extra
        // 'private' field; page 7 gets two uploaded videos and one tagged video.
        graph("{'me':'testapp11111','nodes':{'testapp11111':{'name':'Test App'},'7':{'name':'Page'}},"
                + "'edges':{'testapp11111':{'likes':[{'id':'7','name':'Page'}],"
                + "'feed':[{'id':'p1','message':'hello','likes':{'summary':{'total_count':2}},'private':'x'}]},"
                + "'7':{'videos/uploaded':" + videos("v", 2) + ",'videos/tagged':" + videos("w", 1) + "}}}");
        SplashActivity splash = launch().get();
        FacebookUtils facebook = app.getFacebookUtils();
        // The key hash is logged while the splash launches.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("hash key:")));

        boolean[] published = new boolean[1];
        facebook.loginPublish(splash, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult result) {
                published[0] = true;
            }

            public void onCancel() {
            }

            public void onError(FacebookException error) {
            }
        });
        idleUntil(() -> published[0]);
        // Publish login grants publish permission, yet isLogin() stays false, so it does not count
        // as a sign-in.
        assertTrue(facebook.checkHavePublishPermission());
        assertFalse(facebook.isLogin());

        // loginAndGetUserLikes returns the liked pages, here page 7, and keeps the publish
        // permission in place.
        JSONArray likes = await(callback -> facebook.loginAndGetUserLikes(splash, callback)).getJSONObject().getJSONArray("data");
        assertEquals("7", likes.getJSONObject(0).getString("id"));
        assertTrue(facebook.checkHavePublishPermission());

        String likeId = await(callback -> facebook.likePost(callback, "p1")).getJSONObject().getString("id");
        // The like's id is prefixed with the acting user's id.
        assertTrue(likeId.startsWith("testapp11111_"));
        JSONObject post = await(facebook::getPageFeed).getJSONObject().getJSONArray("data").getJSONObject(0);
        assertEquals("hello", post.getString("message"));
        assertTrue(post.has("likes"));
        // getPageFeed returns the message and the like summary but not other fields such as
        // 'private'.
        assertFalse(post.has("private"));

        // Page 7 has two uploaded videos and one tagged video, whose id is w1.
        assertEquals(2, await(callback -> facebook.getUploadedVideo("7", null, callback)).getJSONObject().getJSONArray("data").length());
        assertEquals("w1", await(callback -> facebook.getTaggedVideo("7", null, callback)).getJSONObject()
                .getJSONArray("data").getJSONObject(0).getString("id"));
    }
}
