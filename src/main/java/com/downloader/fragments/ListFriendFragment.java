/*
 * Lists the user's friends page by page from the Graph API, saving each friend to the local
 * database, and opens FriendFragment when a friend is tapped. createView sends the first request,
 * and the scroll-end listener asks for more while loadMore is set and no request is in flight.
 * processResponse appends the rows, updates the empty-state image and stores the next cursor.
 * onResume shows a policy dialog until the user opts out, and the invite button opens the app
 * invite dialog when the device is online.
 */
package com.downloader.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.adapter.FriendAdapter;
import com.downloader.custom.recycleview.IScrollEndListener;
import com.downloader.custom.recycleview.LoadMoreRecycleView;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.User;
import com.downloader.utils.Constant;
import com.downloader.utils.FacebookUtils;
import com.downloader.utils.LogUtils;
import com.downloader.utils.PreferenceUtils;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFriendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared through getInstance, so listFriend, afterCode and loadMore keep their values while
     * the fragment leaves the screen and comes back.
     */
    private static ListFriendFragment INSTANCE;
    @Bind(R.id.lv_friend)
    LoadMoreRecycleView lvFriend;
    @Bind(R.id.iv_no)
    ImageView ivNo;
    FriendAdapter adapter;
    /**
     * The adapter wraps this list, and rows are only ever appended, so a recreated view shows
     * every friend fetched so far.
     */
    ArrayList<User> listFriend = new ArrayList<>();
    @Bind(R.id.bt_invite)
    Button btInvite;
    /**
     * Paging cursor taken from the last response; while it is empty, requests carry no after
     * parameter and start from the first page.
     */
    String afterCode = "";
    /**
     * Set only by processResponse: true after a full page that came with a cursor, false after a
     * short page or a parse error.
     */
    boolean loadMore = false;
    /**
     * True from the moment a request is sent until its callback runs; it stops a second request
     * for the same cursor and lets onResume restore the progress bar.
     */
    private boolean isLoading = false;
    FriendAdapter.OnFriendClickListener listener = new FriendAdapter.OnFriendClickListener() {
        @Override
        public void onFriendClick(int position) {
            // Opens the shared FriendFragment and then passes it the friend, which retitles the
            // app and reloads both friend video lists.
            LogUtils.logInfo(adapter.getItem(position).getName() + " - " + adapter.getItem(position).getId());
            ((MainActivity) mActivity).nextFragment(R.id.main_content, FriendFragment.getInstance());
            FriendFragment.getInstance().setData(adapter.getItem(position));
        }
    };
    IScrollEndListener scrollEndListener = new IScrollEndListener() {
        @Override
        public void onScrollEnd() {
            // Both checks matter: without isLoading, a fast scroll could send the same after
            // cursor twice and append duplicate friends.
            if (loadMore && !isLoading) {
                getListFriend();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_friend;
    }

    @Override
    protected void createView(View view) {
        // Each run asks for the page after the current afterCode, so on the shared instance it
        // continues paging instead of starting over.
        getListFriend();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvFriend.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new FriendAdapter(mActivity, listFriend, listener);
        lvFriend.setScrollEndListener(scrollEndListener);
        lvFriend.setAdapter(adapter);
        btInvite.setOnClickListener(this);
    }

    private void showDialogInvite() {
        if (AppInviteDialog.canShow()) {
            AppInviteDialog appInviteDialog = new AppInviteDialog(mActivity);
            appInviteDialog.registerCallback(FacebookUtils.mCallbackManager, new FacebookCallback<AppInviteDialog.Result>() {
                @Override
                public void onSuccess(AppInviteDialog.Result result) {
                    LogUtils.logInfo("invite success:" + result.toString());
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    LogUtils.logInfo("invite error:" + error.toString());
                }
            });
            AppInviteContent appInviteContent = new AppInviteContent.Builder().setApplinkUrl("https://fb.me/APP_LINK_ID").build();
            appInviteDialog.show(appInviteContent);

        }
    }

    public static ListFriendFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ListFriendFragment();
        }
        return INSTANCE;
    }

    private void getListFriend() {
        // When offline, nothing is sent and isLoading stays false, so a later scroll end can try
        // again if loadMore is set.
        if (mActivity.checkConnection()) {
            isLoading = true;
            showProgressBar();
            GraphRequest.Callback callback = new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (response.getJSONObject() != null) {
                        LogUtils.logInfo("List friend:" + response.getJSONObject().toString());
                    }
                    // The flag is cleared and the bar hidden before parsing, so both happen even
                    // when the response failed.
                    isLoading = false;
                    hideProgressBar();
                    processResponse(response);
                }
            };
            Bundle bundle = new Bundle();
            // Each request asks for a fixed page size plus the installed flag and the name; the
            // after cursor is added only once an earlier page has supplied one.
            bundle.putInt("limit", Constant.Value.DEFAULT_FRIEND_PER_LOAD);
            bundle.putString("fields", "installed, name");
            if (!afterCode.isEmpty()) {
                bundle.putString("after", afterCode);
            }
            mActivity.getFacebookUtils().getListFriend(bundle, callback);
        }
    }

    private void processResponse(GraphResponse response) {
        JSONObject responseData = response.getJSONObject();
        // A response with no body or no data leaves the list, the cursor and loadMore as they
        // were.
        if (responseData != null && responseData.has("data")) {
            try {
                JSONArray arrayData = responseData.getJSONArray("data");
                for (int i = 0; i < arrayData.length(); i++) {
                    User friend = mActivity.getGson().fromJson(arrayData.getJSONObject(i).toString(), User.class);
                    listFriend.add(friend);
                    mActivity.getDbHelper().saveFriend(friend);
                }
                adapter.notifyDataSetChanged();
                // Uses the total row count rather than this page, so an empty page that comes
                // after 20 friends keeps the image hidden.
                if (adapter.getItemCount() == 0) {
                    ivNo.setVisibility(View.VISIBLE);
                } else {
                    ivNo.setVisibility(View.GONE);
                }
                // If "paging" or "cursors" is missing, this throws; rows already appended stay, the
                // old cursor is kept and paging stops.
                afterCode = responseData.getJSONObject("paging").getJSONObject("cursors").getString("after");
                // Say the limit were 25: 25 rows with a non-empty cursor set loadMore, and the
                // next scroll end fetches more; 12 rows, or an empty cursor, end the paging.
                loadMore = arrayData.length() == Constant.Value.DEFAULT_FRIEND_PER_LOAD && !afterCode.isEmpty();
            } catch (JSONException e) {
                loadMore = false;
                e.printStackTrace();
            }

        }
        // Runs after every completed request, whether or not the response parsed.
        FacebookDownloaderApplication.getINSTANCE().savedActionCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mActivity).setAppTitle(R.string.txt_friend);
        btInvite.setText(R.string.txt_invite_friend);
        // A request may still be running from before the pause, so the shared progress bar is set
        // to match isLoading.
        if (isLoading) {
            ((MainActivity) mActivity).showProgressBar();
        } else {
            ((MainActivity) mActivity).hideProgressBar();
        }
        // The preference defaults to true, so the dialog appears on every resume until its
        // checkbox is ticked.
        if (PreferenceUtils.getBoolean(mActivity, "show_policy", true)) {
            showDialogPolicy();
        }
        ((MainActivity) mActivity).setAppBarExpand(true);
        ((MainActivity) mActivity).getLayoutSearch().setVisibility(View.VISIBLE);
    }

    /**
     * Hides the search layout that onResume showed, so it is visible only while this list is on
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) mActivity).getLayoutSearch().setVisibility(View.GONE);
    }

    private void showDialogPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View layoutDialogPolicy = inflater.inflate(R.layout.dialog_show_friend_invite, null);
        final CheckBox cbDontShowAgain = (CheckBox) layoutDialogPolicy.findViewById(R.id.cb_dont_show_again);
        // The preference follows the checkbox on every click, so unticking it again before closing
        // turns the dialog back on.
        cbDontShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbDontShowAgain.isChecked()) {
                    PreferenceUtils.saveBoolean(mActivity, "show_policy", false);
                } else {
                    PreferenceUtils.saveBoolean(mActivity, "show_policy", true);
                }
            }
        });
        builder.setTitle(R.string.app_name);
        builder.setView(layoutDialogPolicy);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(true).show();
    }

    @Override
    public void onClick(View v) {
        if (mActivity.checkConnection()) {
            showDialogInvite();
        }
    }
}
