/*
 * Wraps the Facebook SDK for login with read or publish permissions, link sharing and asynchronous
 * Graph API requests for likes, a feed, the profile, friends and videos. getInstance and
 * resetContext initialize the SDK and replace the static CallbackManager. Login and share
 * callbacks are registered with that manager, so the hosting activity must forward its results
 * through onActivityResult for them to fire. A later getInstance call swaps in a new manager, and
 * callbacks registered with the old one stop receiving results. Each Graph request reads the
 * current access token when it is built and reports to the caller's callback asynchronously.
 */
package com.downloader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Facebook Manager
 */
public class FacebookUtils {
    /**
     * Starts null, so onActivityResult and the login and share methods need getInstance or
     * resetContext to have run first.
     */
    public static CallbackManager mCallbackManager;
    private static FacebookUtils mFacebookUtils = new FacebookUtils();
    private static final String TAG = FacebookUtils.class.getSimpleName();

    /**
     * Logs a Base64 SHA-1 hash of each signing certificate of the named package. Base64.DEFAULT
     * appends a newline. Failures are only printed, never thrown.
     */
    public void getKeyHash(Context context) {
        try {
            // The package name is fixed here, so the hash is for that package even when the
            // context belongs to another. GET_SIGNATURES is what fills info.signatures.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.downloader.facebookvideo", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String strHashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                LogUtils.logInfo("hash key:"+ strHashKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call re-runs SDK initialization and replaces mCallbackManager, then returns the
     * eagerly created mFacebookUtils.
     */
    public static FacebookUtils getInstance(Context ct) {
        FacebookSdk.sdkInitialize(ct);
        mCallbackManager = CallbackManager.Factory.create();
        return mFacebookUtils;
    }


    public void resetContext(Context context) {
        FacebookSdk.sdkInitialize(context);
        mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * Pass the activity result to the callback manager.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // This routes login and share dialog results to the callbacks registered with the current
        // manager.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns true only for an unexpired token that holds all four permissions loginRead asks for.
     * For example, a token with only public_profile and user_likes gives false.
     */
    public boolean isLogin() {

        boolean result = false;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            result = !accessToken.isExpired();
        }

        // accessToken is non-null here, because result can only be true after the null check.
        if (result) {
            if (accessToken.getPermissions() != null
                    && accessToken.getPermissions().contains("public_profile")
                    && accessToken.getPermissions().contains("user_friends")
                    && accessToken.getPermissions().contains("user_likes")
                    && accessToken.getPermissions().contains("user_videos")) result = true;
            else result = false;
        }
        return result;
    }

    /**
     * Share to facebook
     *
     * @param activity
     * @param link
     */
    public void share(Activity activity, String link) {
        ShareLinkContent content = new ShareLinkContent.Builder().
                setContentUrl(Uri.parse(link)).build();
        // No callback is registered, so the outcome of this dialog is not reported.
        ShareDialog.show(activity, content);
    }

    /**
     * @param activity
     * @param link
     * @param mShareFbCallback
     */
    public void shareWithCallback(Activity activity, String link,
                                  FacebookCallback<Sharer.Result> mShareFbCallback) {
        ShareDialog mShareDialog = new ShareDialog(activity);
        // The share result reaches mShareFbCallback only once the activity result is forwarded to
        // onActivityResult.
        mShareDialog.registerCallback(mCallbackManager, mShareFbCallback);
        ShareLinkContent content = new ShareLinkContent.Builder().
                setContentUrl(Uri.parse(link)).build();
        mShareDialog.show(content);
    }


    /**
     * get userlikes
     *
     * @param activity
     * @param callback
     */
    public void getUsersLiked(final Activity activity, final GraphRequest.Callback callback) {
        // With null parameters the request sends no fields or paging options of its own.
        GraphRequest request = new GraphRequest(AccessToken
                .getCurrentAccessToken(), "/me/likes", null, HttpMethod.GET, callback);
        request.executeAsync();
    }


    /**
     * login and get user likes
     *
     * @param activity
     * @param callback
     */
    public void loginAndGetUserLikes(final Activity activity, final GraphRequest.Callback callback) {
        final LoginManager loginManager = LoginManager.getInstance();
        final List<String> readPermission = new ArrayList<>();
        readPermission.add("user_likes");
        // Only success leads on to fetching likes. On cancel or error the given callback is never
        // called.
        loginManager.registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        getUsersLiked(activity, callback);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
        loginManager.logInWithReadPermissions(activity, readPermission);
    }


    /**
     * Asks for the same four read permissions isLogin checks, so a full grant makes isLogin return
     * true.
     */
    public void loginRead(final Activity activity, final FacebookCallback<LoginResult> loginFacebookCallback) {
        final LoginManager loginManager = LoginManager.getInstance();
        final List<String> readPermission = new ArrayList<>();
        readPermission.add("public_profile");
        readPermission.add("user_friends");
        readPermission.add("user_likes");
        readPermission.add("user_videos");
        loginManager.registerCallback(mCallbackManager, loginFacebookCallback);
        loginManager.logInWithReadPermissions(activity, readPermission);
    }


    public void loginPublish(final Activity activity, final FacebookCallback<LoginResult> facebookCallback) {
        LoginManager loginManager = LoginManager.getInstance();
        List<String> publishPermission = new ArrayList<>();
        publishPermission.add("publish_actions");
        loginManager.registerCallback(mCallbackManager, facebookCallback);
        // checkHavePublishPermission later tests for the permission requested here.
        loginManager.logInWithPublishPermissions(activity, publishPermission);
    }




    /**
     * get page feed
     *
     * @param callback
     */
    public void getPageFeed(GraphRequest.Callback callback) {
        Bundle bundle = new Bundle();
        int limit = 50;
        bundle.putInt("limit", limit);
        // limit(1) with summary(true) returns at most one comment and one like per post, plus
        // their total counts. The limit of 50 caps the posts in one response.
        bundle.putString("fields", "message, actions, name, comments.limit(1).summary(true),likes.limit(1).summary(true)");
        // The feed path is fixed and does not depend on the logged-in user.
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/testapp11111/feed", bundle, HttpMethod.GET, callback);
        graphRequest.executeAsync();
    }


    /**
     * like facebook post
     *
     * @param callback
     * @param postLinkLike
     */
    public void likePost(GraphRequest.Callback callback, String postLinkLike) {
        Bundle bundle = new Bundle();
        // post link like to like
        bundle.putString("object", postLinkLike);
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me/og.likes",
                bundle, HttpMethod.POST, callback);
        graphRequest.executeAsync();
    }


    /**
     * logout
     *
     * @param logoutCallback
     */
    public void logoutFacebook(GraphRequest.Callback logoutCallback) {
        // Sends a DELETE on /me/permissions, which revokes the app's granted permissions on the
        // server. The result goes to logoutCallback.
        GraphRequest deleteRequest = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                logoutCallback);
        deleteRequest.executeAsync();
    }


    /**
     * get user profile info
     *
     * @param jsonObjectCallback
     */
    public void getFacebookProfile(GraphRequest.GraphJSONObjectCallback jsonObjectCallback) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, gender, birthday");
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), jsonObjectCallback);
        // The fields are set after newMeRequest builds the request, so the /me response carries
        // only id, name, gender and birthday.
        request.setParameters(parameters);
        request.executeAsync();
    }


    public boolean checkHavePublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Checks only the permission set of the token held at call time.
        return accessToken.getPermissions().contains("publish_actions");
    }


    /**
     * The caller's bundle is passed as-is, so paging cursors and fields come from the caller.
     */
    public void getUploadedVideo(Bundle bundle, GraphRequest.Callback callback) {
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/videos/uploaded", bundle, HttpMethod.GET, callback);
        request.executeAsync();
    }


    public void getTaggedVideo(Bundle bundle, GraphRequest.Callback callback) {
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/videos/tagged", bundle, HttpMethod.GET, callback);
        request.executeAsync();
    }





    public void getUploadedVideo(String id, Bundle bundle, GraphRequest.Callback callback) {
        // The id is placed in the path as given. For example, id "123" requests
        // "/123/videos/uploaded".
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + id + "/videos/uploaded", bundle, HttpMethod.GET, callback);
        request.executeAsync();
    }


    public void getTaggedVideo(String id, Bundle bundle, GraphRequest.Callback callback) {
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(), "/" + id + "/videos/tagged", bundle, HttpMethod.GET, callback);
        request.executeAsync();
    }


    /**
     * Hits the same endpoint as getUsersLiked, but with the caller's parameters.
     */
    public void getListLikedPage(Bundle bundle, GraphRequest.Callback callback) {
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/likes", bundle, HttpMethod.GET, callback);
        request.executeAsync();
    }
    public void getListFriend(Bundle bundle, GraphRequest.Callback callback) {
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(), "/me/friends", bundle, HttpMethod.GET, callback);
        request.executeAsync();
    }
}
