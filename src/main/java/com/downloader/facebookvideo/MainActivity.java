/*
 * Runs the app's main screen, which holds six sections (my videos, friends, liked pages, saved,
 * downloading, settings) in one content container, with a drawer menu, search popups, a draggable
 * video player and ad banners. Drawer clicks call switchContent, which sets position and shows the
 * last fragment of that section's own list. nextFragment appends to the current section's list and
 * onBackPressed removes from it. A video starts in maximizeAndPlayVideo, the player's prepared
 * listener sizes the layout and starts a 300 ms timer that moves the seek bar and time labels
 * while canRun is true. onPause stores the playback position and onResume seeks back to it and
 * plays.
 */
package com.downloader.facebookvideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.adapter.MenuAdapter;
import com.downloader.adapter.SugguestFriendAdapter;
import com.downloader.adapter.SugguestPageAdapter;
import com.downloader.adapter.Video2Adapter;
import com.downloader.custom.draggableview.MyDraggableView;
import com.downloader.downloadmanager.MDownloadManager;
import com.downloader.fragments.DownloadingFragment;
import com.downloader.fragments.FriendFragment;
import com.downloader.fragments.ListFriendFragment;
import com.downloader.fragments.ListPageFragment;
import com.downloader.fragments.MyVideoFragment;
import com.downloader.fragments.PageVideoFragment;
import com.downloader.fragments.SavedVideoFragment;
import com.downloader.fragments.SettingFragment;
import com.downloader.models.MenuItem;
import com.downloader.models.Page;
import com.downloader.models.User;
import com.downloader.models.Video;
import com.downloader.utils.AnimationUtils;
import com.downloader.utils.Constant;
import com.downloader.utils.DeviceUtils;
import com.downloader.utils.LogUtils;
import com.downloader.utils.PreferenceUtils;
import com.downloader.utils.StringUtils;
import com.downloader.utils.TimeUtils;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.github.pedrovgs.DraggableListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.malmstein.fenster.view.FensterVideoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener for layoutSearch and its own editor-action listener for
 * etSearch; initView registers it for both.
 */
public class MainActivity extends PermissionManageActivity implements View.OnClickListener, EditText.OnEditorActionListener {

    /**
     * Section ids are 1-based, while drawer rows are 0-based and mapped by the switch in
     * createMenu.
     */
    public static final int POSITION_MY_VIDEOS = 1;
    public static final int POSITION_FRIENDS = 2;
    public static final int POSITION_PAGES = 3;
    public static final int POSITION_DOWNLOADED = 4;
    public static final int POSITION_DOWNLOADING = 5;
    public static final int POSITION_SETTING = 6;
    public static final int ID_MAIN_CONTENT = R.id.main_content;
    /**
     * Time in milliseconds of the previous back press at a section root. It is static, so
     * performDoubleBackToQuit compares against it across instances in the same process.
     */
    private static long timeClickBack;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.tv_app_title)
    TextView tvAppTitle;
    private InterstitialAd interstitialAd;
    /**
     * Gate for the progress timer task, which returns early while it is false. It is set true when
     * the video is prepared or played, and false on pause, completion and closing the player.
     */
    private boolean canRun = false;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.layout_search)
    View layoutSearch;
    @Bind(R.id.lv_menu_item)
    ListView lvMenuItem;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_user_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    @Bind(R.id.layout_loading)
    View layoutLoading;
    @Bind(R.id.player_view)
    MyDraggableView draggableView;
    @Bind(R.id.layout_video)
    RelativeLayout layoutVideo;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.view_black)
    View blackView;
    @Bind(R.id.lv_list_playing)
    ListView lvPlaying;
    @Bind(R.id.bt_minimze)
    ImageView btMinimize;
    @Bind(R.id.bt_action)
    ImageView btAction;
    @Bind(R.id.bt_toggle_screen)
    ImageView btToggle;
    @Bind(R.id.vv)
    FensterVideoView playerView;
    @Bind(R.id.pb_video)
    SeekBar timeBar;
    @Bind(R.id.tv_time_played)
    TextView tvPlayedTime;
    @Bind(R.id.tv_time_remaining)
    TextView tvLeftTime;
    /**
     * Width and height stay -1 until onPrepared reads them from the media player. With both at -1,
     * onNormalScreen leaves the player's size unchanged.
     */
    protected int videoWidth = -1;
    @Bind(R.id.av)
    AdView av;
    @Bind(R.id.startAppBanner)
    Banner banner;
    @Bind(R.id.view_ads)
    View viewAds;
    protected int videoHeight = -1;
    protected int videoDuration = -1;
    /**
     * Read by the draggable listener to hide the minimize button and by onBackPressed to leave
     * full screen first.
     */
    boolean isFullScreen = false;

    /**
     * The search popups, their lists and adapters are built on first show in showPopupSearchPage
     * or showPopupSearchFriend and then reused.
     */
    ListView lvSearchFriend;
    ListView lvSearchPage;
    PopupWindow popupSearchPage;
    PopupWindow popupSearchFriend;
    View popupLayout;
    View popupSearchFriendLayout;
    SugguestPageAdapter sugguestPageAdapter;
    ArrayList<Page> listPageSugguest = new ArrayList<>();
    SugguestFriendAdapter sugguestFriendAdapter;
    ArrayList<User> listFriendSugguest = new ArrayList<>();
    // fragments
    private int position = POSITION_MY_VIDEOS;
    /**
     * One list per section, used as a stack: the last element is the fragment on screen for that
     * section. switchContent adds the root fragment when a list is empty.
     */
    private ArrayList<Fragment> listFragmentMyVideos = new ArrayList<>();
    private ArrayList<Fragment> listFragmentFriends = new ArrayList<>();
    private ArrayList<Fragment> listFragmentPages = new ArrayList<>();
    private ArrayList<Fragment> listFragmentDownloaded = new ArrayList<>();
    private ArrayList<Fragment> listFragmentDownloading = new ArrayList<>();
    private ArrayList<Fragment> listFragmentSetting = new ArrayList<>();

    Video2Adapter video2Adapter;

    MenuAdapter menuAdapter;

    /**
     * Replaced with a new Timer each time startProgressTimer runs, since a cancelled Timer cannot
     * schedule again.
     */
    Timer timerUpdateBar;
    /**
     * Lets onResume switch to My Videos only on the first resume, so later resumes keep the
     * current section.
     */
    boolean firstResume = false;

    /**
     * Playback position in milliseconds stored by onPause, or -1 when there is nothing to resume.
     */
    int pausedPosition = -1;

    private StartAppAd startAppAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        saveOpenAppCount();
        // Registers this activity with the application object.
        FacebookDownloaderApplication.getINSTANCE().setMainActivity(this);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Any drawer movement closes the search popups, so they never stay over an opening
                // drawer.
                dismissPopups();
            }
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // The avatar is cached as avatar.png in the thumbnail folder. When the file is absent it
        // is loaded from the network and written there on success, so later launches read the
        // local copy; logout deletes it.
        File avatarFile = new File(FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder().getAbsolutePath() + "/avatar.png");
        if (!avatarFile.exists()) {
            LogUtils.logInfo("load avatar from network");
            imageLoader.displayImage(FacebookDownloaderApplication.getINSTANCE().getCurrentUser().avatarLink(), ivAvatar, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    // Only a successful load saves the bitmap; a failed or cancelled load leaves
                    // no file, so the next launch tries the network again.
                    DeviceUtils.saveBitmapToFile(loadedImage, FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder().getAbsolutePath() + "/avatar.png");
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        } else {
            LogUtils.logInfo("load avatar from local");
            ivAvatar.setImageURI(Uri.fromFile(avatarFile));
        }
        tvName.setText(FacebookDownloaderApplication.getINSTANCE().getCurrentUser().getName());
        layoutSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        // On each change, only in the Pages or Friends section and only for a non-empty query,
        // this shows that section's popup if hidden, searches the database with accents removed
        // from the query and refreshes the list. An empty query, including the one dismissPopups
        // causes by clearing the text, does nothing.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfo("etSearch:" + etSearch.getText().toString());
                String query = etSearch.getText().toString();
                if (position == POSITION_PAGES) {
                    if (!query.isEmpty()) {
                        if (!popupSearchPage.isShowing()) {
                            // The popup is placed 5 px below the search field, using the location
                            // and height measured in onClick. For example a field whose top is at
                            // y 200 with height 96 puts the popup at y 301.
                            popupSearchPage.showAtLocation(popupLayout, Gravity.NO_GRAVITY, FacebookDownloaderApplication.searchViewLocation[0], FacebookDownloaderApplication.searchViewLocation[1] + FacebookDownloaderApplication.searchViewHeight + 5);
                        }
                        sugguestPageAdapter.setListPage(getDbHelper().searchPageByName(StringUtils.removeAccent(query)));
                        sugguestPageAdapter.notifyDataSetChanged();
                        // Posted so the popup height is read after the list has laid out the new
                        // rows.
                        lvSearchPage.post(new Runnable() {
                            @Override
                            public void run() {
                                popupSearchPage.setHeight(lvSearchPage.getHeight());
                            }
                        });
                    }
                } else if (position == POSITION_FRIENDS) {
                    if (!query.isEmpty()) {
                        if (!popupSearchFriend.isShowing()) {
                            popupSearchFriend.showAtLocation(popupSearchFriendLayout, Gravity.NO_GRAVITY, FacebookDownloaderApplication.searchViewLocation[0], FacebookDownloaderApplication.searchViewLocation[1] + FacebookDownloaderApplication.searchViewHeight + 5);
                        }
                        // Same flow as the page branch, but against the friend table and the
                        // friend popup.
                        sugguestFriendAdapter.setListFriend(getDbHelper().searchFriendByName(StringUtils.removeAccent(query)));
                        sugguestFriendAdapter.notifyDataSetChanged();
                        lvSearchFriend.post(new Runnable() {
                            @Override
                            public void run() {
                                popupSearchFriend.setHeight(lvSearchFriend.getHeight());
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // createVideoView must run here, because it creates video2Adapter, which setListVideo and
        // setVideo2AdapterSelected use.
        createMenu();
        createVideoView();
        loadAds();
        loadInterAds();
        //load startapp ads
        loadStartAppAds();

        facebookUtils.getKeyHash(this);
    }

    /**
     * startAppAd is only created here; showInterAds falls back to it and the instance-state
     * callbacks pass state through it.
     */
    private void loadStartAppAds() {
        startAppAd = new StartAppAd(this);
    }

    /**
     * Adds one to the "open_app" preference on each call. isShowExitAds reads this count and
     * allows the exit ad only after more than five opens.
     */
    private void saveOpenAppCount() {
        int count = PreferenceUtils.getInt(this, "open_app");
        // A missing count reads as DEFAULT_INT and is reset to 0, so the saved count becomes 1.
        if (count == PreferenceUtils.DEFAULT_INT) {
            count = 0;
        }
        LogUtils.logInfo("Open app count = " + (count + 1));
        PreferenceUtils.saveInt(this, "open_app", count + 1);
    }

    /**
     * Builds the six drawer rows in the order the click switch expects, and attaches the adapter
     * and the click handler.
     */
    public void createMenu() {
        ArrayList<MenuItem> listMenuItem = new ArrayList<>();
        listMenuItem.add(new MenuItem(R.drawable.ic_my_video, R.drawable.ic_my_video, getString(R.string.menu_my_video)));
        listMenuItem.add(new MenuItem(R.drawable.ic_friend_video, R.drawable.ic_friend_video, getString(R.string.menu_friend)));
        listMenuItem.add(new MenuItem(R.drawable.ic_page_video, R.drawable.ic_page_video, getString(R.string.menu_liked_page_videos)));
        listMenuItem.add(new MenuItem(R.drawable.ic_saved_video, R.drawable.ic_saved_video, getString(R.string.menu_saved_video)));
        listMenuItem.add(new MenuItem(R.drawable.ic_downloading, R.drawable.ic_downloading, getString(R.string.menu_dowloading)));
        listMenuItem.add(new MenuItem(R.drawable.ic_setting, R.drawable.ic_setting, getString(R.string.menu_setting)));
        menuAdapter = new MenuAdapter(this, listMenuItem);
        lvMenuItem.setAdapter(menuAdapter);
        lvMenuItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every row click expands the app bar, marks the row selected, closes the drawer
                // and minimizes a maximized player before the content changes.
                setAppBarExpand(true);
                if (i != menuAdapter.getSelectedPos()) {
                    menuAdapter.setSelectedPos(i);
                }
                menuAdapter.notifyDataSetChanged();
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                if (draggableView.isMaximized()) {
                    draggableView.minimize();
                }
                // Rows 0 to 5 map to section ids 1 to 6 (row i to section i + 1). Row 6 opens the
                // logout dialog.
                switch (i) {
                    case 0:
                        switchContent(POSITION_MY_VIDEOS);
                        break;
                    case 1:
                        switchContent(POSITION_FRIENDS);
                        break;
                    case 2:
                        switchContent(POSITION_PAGES);
                        break;
                    case 3:
                        switchContent(POSITION_DOWNLOADED);
                        break;
                    case 4:
                        switchContent(POSITION_DOWNLOADING);
                        break;
                    case 5:
                        switchContent(POSITION_SETTING);
                        break;
                    case 6:
                        showDialogLogout();
                        break;
                }
            }
        });
    }

    /**
     * Wires the player: it stays hidden until maximizeAndPlayVideo shows it, and the listeners
     * below keep the buttons, timer and canRun in step with its state.
     */
    private void createVideoView() {
        draggableView.setVisibility(View.GONE);
        //set listener for draggble view
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                // The minimize button is shown on maximize only outside full screen, where
                // dragging is disabled.
                if (!isFullScreen) {
                    btMinimize.setVisibility(View.VISIBLE);
                } else {
                    btMinimize.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMinimized() {
                btMinimize.setVisibility(View.GONE);
                // Minimizing also makes the draggable view's second view fully transparent.
                draggableView.getSecondView().setAlpha(0);
            }

            @Override
            public void onClosedToLeft() {
                // Dragging the player off either side stops playback and the progress updates the
                // same way.
                playerView.stopPlayback();
                canRun = false;
                stopProgressTimer();
            }

            @Override
            public void onClosedToRight() {
                playerView.stopPlayback();
                canRun = false;
                stopProgressTimer();
            }
        });

        // Set layout video 16:9
        RelativeLayout.LayoutParams paramsLayoutVideo = new RelativeLayout.LayoutParams(FacebookDownloaderApplication.screenWidth, FacebookDownloaderApplication.screenWidth * 9 / 16);
        layoutVideo.setLayoutParams(paramsLayoutVideo);
        layoutVideo.requestLayout();
        layoutVideo.invalidate();
        layoutVideo.recomputeViewAttributes(playerView);
        btMinimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draggableView.minimize();
            }
        });

        btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerView.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
            }
        });
        btToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice follows the requested orientation, so a value other than portrait or
                // landscape makes the button do nothing.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    toggleScreen(true);
                    onFullScreen();
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    toggleScreen(false);
                    onNormalScreen();
                }
            }
        });
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logInfo("PLAYERVIEW ONCLICK");

                // AnimationUtils.isShow records whether the controllers are currently faded in, so
                // a tap toggles them.
                if (AnimationUtils.isShow) {
                    hideControllers();
                } else {
                    showControllers();
                }
            }
        });
        playerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the bar is set full, the action button shows the replay icon, the
                // controllers are shown and kept, and the timer stops. A later tap on the action
                // button goes to playVideo because the player is no longer playing.
                timeBar.setProgress(100);
                tvLeftTime.setText(R.string.txt_time_finished);
                btAction.setImageResource(R.drawable.ic_replay_video);
                showControllers();
                AnimationUtils.keepViewAfterFadeIn = true;
                canRun = false;
                stopProgressTimer();
            }
        });
        playerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtils.logInfo("ON PREPARED");
                playerView.setIsCompleted(false);
                btToggle.setEnabled(true);
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                videoDuration = mediaPlayer.getDuration();

                canRun = true;
                onNormalScreen();

                startProgressTimer();
            }
        });
        timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user while playing seek, so setProgress calls from the timer
                // do not feed back into seekTo.
                if (fromUser && playerView.isPlaying()) {
                    // Get percent value
                    int p1 = playerView.getCurrentPosition();
                    int p2 = playerView.getDuration() - p1;


                    // p1 + p2 equals the duration, so this is duration * progress / 100. For a
                    // 120000 ms video at progress 25 it seeks to 30000 ms.
                    int newPosition = (p1 + p2) * progress / 100;

                    // Seek to that position
                    AnimationUtils.timeSleep = 2000;
                    playerView.seekTo(newPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the seek bar maximizes a minimized player first.
                draggableView.maximize();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AnimationUtils.isShow)
                    hideControllers();
                else
                    showControllers();
            }
        });
        // List video
        video2Adapter = new Video2Adapter(this, new ArrayList<Video>());
        lvPlaying.setAdapter(video2Adapter);
        lvPlaying.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the picked row in the playing list and starts that video.
                setVideo2AdapterSelected(i);
                maximizeAndPlayVideo(video2Adapter.getItem(i));
            }
        });

    }

    /**
     * Cancels any earlier timer, then runs the task every 300 ms from now on the Timer's own
     * thread. All view changes are posted with runOnUiThread, and IllegalStateException from the
     * player is caught and printed so one failed read does not end the task.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        timerUpdateBar = new Timer();

        timerUpdateBar.schedule(new TimerTask() {
            // Get duration
            int duration = playerView.getDuration();
            int playedTime = 0;
            // Starting at Integer.MAX_VALUE with playedTime 0 keeps the sum positive, so progress
            // stays 0 until the first real reading.
            int remainTime = Integer.MAX_VALUE;

            int progress = 0;

            @Override
            public void run() {
                try {
                    // Shows the spinner while the position is under 100 ms, at the start of a
                    // video.
                    if (playerView.getCurrentPosition() < 100 && pbLoading.getVisibility() != View.VISIBLE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pbLoading.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                // playedTime counts seconds, so the black cover is removed after 100 seconds of
                // play even if the check at 662 has not fired.
                if (playedTime >= 100 && blackView.getVisibility() == View.VISIBLE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            blackView.setVisibility(View.GONE);
                        }
                    });
                }
                // Returns when canRun is false, or when the player reports completion and
                // playedTime has reached the duration captured above. The spinner and black-cover
                // checks above still run on every tick.
                if (playerView.isCompleted() && (playedTime >= duration) || !canRun) {
                    return;
                }
                try {
                    // Hides the spinner once the position passes 10 ms.
                    if (pbLoading.getVisibility() == View.VISIBLE && playerView.getCurrentPosition() > 10) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pbLoading.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    if (playerView.isPlaying() && blackView.getVisibility() == View.VISIBLE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                blackView.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                    // Integer division to seconds. For example 30500 ms played of 120000 ms gives
                    // playedTime 30 and remainTime 120 - 30 = 90.
                    playedTime = playerView.getCurrentPosition() / 1000;
                    remainTime = playerView.getDuration() / 1000 - playedTime;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                if (playedTime + remainTime > 0) {
                    // With 30 s played and 90 s remaining this gives 30 * 100 / 120 = 25. The
                    // guard avoids dividing by zero when both are 0.
                    progress = playedTime * 100 / (playedTime + remainTime);
                }

                LogUtils.logInfo("duration=" + (playedTime + remainTime) + ";playedTime=" + playedTime + ";remainTime=" + remainTime + ";progress=" + progress);
                // Update bar here
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPlayedTime.setText(TimeUtils.timeToString(playedTime));
                        tvLeftTime.setText(TimeUtils.timeToString(remainTime));
                        timeBar.setProgress(progress);
                    }
                });
            }
        }, 0, 300);
    }

    /**
     * Cancels the current timer but keeps the reference. startProgressTimer always builds a new
     * Timer, because a cancelled one cannot schedule again.
     */
    private void stopProgressTimer() {
        if (timerUpdateBar != null) {
            timerUpdateBar.cancel();
        }
    }

    /**
     * Restores the player to a 16:9 box the width of the screen, enables dragging and shows the
     * minimize button and ads.
     */
    public void onNormalScreen() {
        isFullScreen = false;
        btToggle.setImageResource(R.drawable.ic_full_screen);
        draggableView.setTopViewHeight(FacebookDownloaderApplication.screenWidth * 9 / 16);
        draggableView.setIsDisableDraggableView(false);
        btMinimize.setVisibility(View.VISIBLE);
        viewAds.setVisibility(View.VISIBLE);
        // Landscape-shaped video fills the box: at screen width 1080 the player is 1080 x 607.
        if (videoWidth > videoHeight) { // portrait horizontal
            playerView.getLayoutParams().height = FacebookDownloaderApplication.screenWidth * 9 / 16;
            playerView.getLayoutParams().width = FacebookDownloaderApplication.screenWidth;
            layoutVideo.getLayoutParams().height = FacebookDownloaderApplication.screenWidth * 9 / 16;
            layoutVideo.getLayoutParams().width = FacebookDownloaderApplication.screenWidth;
        } else if (videoHeight > 0) { // portrait vertical
            playerView.getLayoutParams().height = FacebookDownloaderApplication.screenWidth * 9 / 16;
            playerView.getLayoutParams().width = (FacebookDownloaderApplication.screenWidth * 9 / 16 * videoWidth) / videoHeight;
            layoutVideo.getLayoutParams().height = FacebookDownloaderApplication.screenWidth * 9 / 16;
            layoutVideo.getLayoutParams().width = FacebookDownloaderApplication.screenWidth;
        }
    }


    /**
     * Uses the display's current size rather than the stored screenWidth, because the screen may
     * have rotated. The top view takes the full height, dragging is disabled and the minimize
     * button and ads are hidden.
     */
    protected void onFullScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        btToggle.setImageResource(R.drawable.ic_normal_screen);
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        draggableView.setTopViewHeight(screenHeight);
        draggableView.setIsDisableDraggableView(true);
        btMinimize.setVisibility(View.GONE);
        viewAds.setVisibility(View.GONE);
        if (videoWidth > videoHeight) { // horizontal video
            playerView.getLayoutParams().width = screenWidth;
            // Horizontal video takes the full width at 16:9 while its container fills the whole
            // screen.
            playerView.getLayoutParams().height = screenWidth * 9 / 16;
            layoutVideo.getLayoutParams().width = screenWidth;
            layoutVideo.getLayoutParams().height = screenHeight;
        } else if (videoHeight != 0) { // vertical video
            playerView.getLayoutParams().height = screenWidth * 9 / 16;
            playerView.getLayoutParams().width = (screenWidth * 9 / 16 * videoWidth) / videoHeight;
            layoutVideo.getLayoutParams().width = screenWidth;
            layoutVideo.getLayoutParams().height = screenHeight;
        }
        isFullScreen = true;
    }

    /**
     * Stops the timer along with the player, so the labels and bar stay where they were.
     */
    private void pauseVideo() {
        playerView.pause();
        btAction.setImageResource(R.drawable.ic_play_video);
        AnimationUtils.keepViewAfterFadeIn = true;
        canRun = false;
        stopProgressTimer();
    }

    /**
     * Starts the player and restarts the timer from scratch, so only one timer runs after repeated
     * play presses.
     */
    private void playVideo() {
        playerView.start();
        btAction.setImageResource(R.drawable.ic_pause_video);
        AnimationUtils.keepViewAfterFadeIn = false;
        showControllers();

        canRun = false;
        stopProgressTimer();
        canRun = true;
        startProgressTimer();
    }

    /**
     * Sets the orientation and the window's full-screen state only. Callers follow it with
     * onFullScreen or onNormalScreen to resize the player.
     */
    public void toggleScreen(boolean fullScreen) {
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setNormalScreen();
        }
    }

    public void setFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar, and the action bar is hidden with it.
        // setNormalScreen clears the same bit.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    public void setNormalScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (getSupportActionBar() != null)
            getSupportActionBar().show();
    }

    /**
     * The five controls always fade in and out together.
     */
    protected void showControllers() {
        AnimationUtils.getInstance().fadeIn(timeBar, tvPlayedTime, tvLeftTime, btToggle, btAction);
    }

    protected void hideControllers() {
        AnimationUtils.getInstance().fadeout(timeBar, tvPlayedTime, tvLeftTime, btToggle, btAction);
    }

    /**
     * A back press closes an open search popup, or leaves full screen. Otherwise it pops the
     * current section's own fragment list, or at its root goes to the double-back exit, and also
     * minimizes a maximized player.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (popupSearchPage != null && popupSearchPage.isShowing()
                || popupSearchFriend != null && popupSearchFriend.isShowing()) {
            dismissPopups();
        } else if (isFullScreen) {
            toggleScreen(false);
            onNormalScreen();
        } else {
            switch (position) {
                case POSITION_MY_VIDEOS:
                    // For example a list [root, A] drops A and shows root again. A list holding
                    // only the root goes to the exit path.
                    if (listFragmentMyVideos.size() > 1) {
                        listFragmentMyVideos.remove(listFragmentMyVideos.size() - 1);
                        backFragment(R.id.main_content, listFragmentMyVideos.get(listFragmentMyVideos.size() - 1));
                    } else {
                        performDoubleBackToQuit();
                    }
                    break;
                case POSITION_FRIENDS:
                    if (listFragmentFriends.size() > 1) {
                        listFragmentFriends.remove(listFragmentFriends.size() - 1);
                        backFragment(R.id.main_content, listFragmentFriends.get(listFragmentFriends.size() - 1));
                    } else {
                        performDoubleBackToQuit();
                    }
                    break;
                case POSITION_PAGES:
                    if (listFragmentPages.size() > 1) {
                        listFragmentPages.remove(listFragmentPages.size() - 1);
                        backFragment(R.id.main_content, listFragmentPages.get(listFragmentPages.size() - 1));
                    } else {
                        performDoubleBackToQuit();
                    }
                    break;
                case POSITION_DOWNLOADED:
                    if (listFragmentDownloaded.size() > 1) {
                        listFragmentDownloaded.remove(listFragmentDownloaded.size() - 1);
                        backFragment(R.id.main_content, listFragmentDownloaded.get(listFragmentDownloaded.size() - 1));
                    } else {
                        performDoubleBackToQuit();
                    }
                    break;
                case POSITION_DOWNLOADING:
                    if (listFragmentDownloading.size() > 1) {
                        listFragmentDownloading.remove(listFragmentDownloading.size() - 1);
                        backFragment(R.id.main_content, listFragmentDownloading.get(listFragmentDownloading.size() - 1));
                    } else {
                        performDoubleBackToQuit();
                    }
                    break;
                case POSITION_SETTING:
                    if (listFragmentSetting.size() > 1) {
                        listFragmentSetting.remove(listFragmentSetting.size() - 1);
                        backFragment(R.id.main_content, listFragmentSetting.get(listFragmentSetting.size() - 1));
                    } else {
                        performDoubleBackToQuit();
                    }
                    break;
            }
            // Minimizing happens after the section's back step, so a maximized player shrinks
            // whenever back goes to the section.
            if (draggableView.isMaximized() && draggableView.getVisibility() == View.VISIBLE) {
                draggableView.minimize();
            }
        }
    }

    /**
     * Draws 0 to 9, and 0, 3, 6 and 9 pass, so 4 draws in 10. The StartApp exit ad is shown only
     * when the open count is above 5. The returned value reflects just the draw.
     */
    private boolean isShowExitAds() {
        Random random = new Random();
        int randomNumber = random.nextInt(10);
        if (randomNumber % 3 == 0 && (PreferenceUtils.getInt(this, "open_app") > 5)) {
            StartAppAd.onBackPressed(this);
        }
        return randomNumber % 3 == 0;
    }

    /**
     * A second press within 2000 ms of the first finishes the activity, closes the database and
     * ends the process. Any other press shows a hint. The timestamp is updated on every call.
     */
    private void performDoubleBackToQuit() {
        if (timeClickBack + 2000 > System.currentTimeMillis()) {
            isShowExitAds();
            finish();
            dbHelper.close();
            System.exit(0);

        } else {
            makeToast(R.string.txt_press_back);
        }
        timeClickBack = System.currentTimeMillis();
    }

    /**
     * Swaps in a fragment already in a section list without recording it. commitAllowingStateLoss
     * keeps the commit from failing after the state has been saved.
     */
    public void backFragment(int id, Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(id, fragment);
        trans.disallowAddToBackStack();
        trans.commitAllowingStateLoss();
    }

    /**
     * Like backFragment, but tags the fragment with the container id as a string.
     */
    public void updateFragment(int id, Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(id, fragment, String.valueOf(id));
        trans.disallowAddToBackStack();
        trans.commitAllowingStateLoss();
    }

    /**
     * Pushes the fragment onto the current section's list and shows it. In POSITION_DOWNLOADED no
     * list records it, so a back press there goes straight to the exit path.
     */
    public void nextFragment(int id, Fragment fragment) {
        switch (position) {
            case POSITION_MY_VIDEOS:
                listFragmentMyVideos.add(fragment);
                break;
            case POSITION_FRIENDS:
                listFragmentFriends.add(fragment);
                break;
            case POSITION_PAGES:
                listFragmentPages.add(fragment);
                break;
            case POSITION_DOWNLOADING:
                listFragmentDownloading.add(fragment);
                break;
            case POSITION_SETTING:
                listFragmentSetting.add(fragment);
                break;
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(id, fragment);
        trans.disallowAddToBackStack();
        trans.commitAllowingStateLoss();
    }

    /**
     * Creates a section's root fragment only when its list is empty, then shows the list's last
     * entry, so returning to a section shows where the user left it.
     */
    private void switchContent(int id) {
        if (id == POSITION_FRIENDS) {
            position = POSITION_FRIENDS;
            if (listFragmentFriends.size() == 0) {
                listFragmentFriends.add(ListFriendFragment.getInstance());
            }
            updateFragment(R.id.main_content, listFragmentFriends.get(listFragmentFriends.size() - 1));
        } else if (id == POSITION_PAGES) {
            position = POSITION_PAGES;
            if (listFragmentPages.size() == 0) {
                listFragmentPages.add(ListPageFragment.getInstance());
            }
            updateFragment(R.id.main_content, listFragmentPages.get(listFragmentPages.size() - 1));
        } else if (id == POSITION_MY_VIDEOS) {
            position = POSITION_MY_VIDEOS;
            if (listFragmentMyVideos.size() == 0) {
                listFragmentMyVideos.add(MyVideoFragment.getInstance());
            }
            updateFragment(R.id.main_content, listFragmentMyVideos.get(listFragmentMyVideos.size() - 1));
        } else if (id == POSITION_DOWNLOADED) {
            position = POSITION_DOWNLOADED;
            if (listFragmentDownloaded.size() == 0) {
                listFragmentDownloaded.add(SavedVideoFragment.getInstance());
            }
            updateFragment(R.id.main_content, listFragmentDownloaded.get(listFragmentDownloaded.size() - 1));
        } else if (id == POSITION_DOWNLOADING) {
            position = POSITION_DOWNLOADING;
            if (listFragmentDownloading.size() == 0) {
                listFragmentDownloading.add(DownloadingFragment.getInstance());
            }
            updateFragment(R.id.main_content, listFragmentDownloading.get(listFragmentDownloading.size() - 1));
        } else if (id == POSITION_SETTING) {
            position = POSITION_SETTING;
            if (listFragmentSetting.size() == 0) {
                listFragmentSetting.add(SettingFragment.getInstance());
            }
            updateFragment(R.id.main_content, listFragmentSetting.get(listFragmentSetting.size() - 1));
        }
        // The search area is shown only for Pages; every other id hides it, restores the title and
        // closes any popup.
        if (id != POSITION_PAGES) {
            tvAppTitle.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.GONE);
            layoutSearch.setVisibility(View.GONE);
            dismissPopups();
        } else {
            layoutSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * layoutLoading is the shared loading overlay shown and hidden by these two methods.
     */
    public void showProgressBar() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            switchContent(POSITION_MY_VIDEOS);
            firstResume = true;
        }

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleScreen(false);
            onNormalScreen();
        }
        if (pausedPosition >= 0) {
            playerView.seekTo(pausedPosition);
            playVideo();
            pausedPosition = -1;
            // Controllers are hidden after playVideo has shown them, so resuming does not leave
            // them over the video.
            hideControllers();
        }
    }

    /**
     * Stops any current video, shows the black cover and spinner, resets the bar and maximizes the
     * player. Loading starts only after the maximize has finished.
     */
    public void maximizeAndPlayVideo(final Video video) {
        playerView.stopPlayback();
        blackView.setVisibility(View.VISIBLE);
        AnimationUtils.reset();
        pbLoading.setVisibility(View.VISIBLE);
        draggableView.setVisibility(View.VISIBLE);
        blackView.setVisibility(View.VISIBLE);
        timeBar.setProgress(0);
        draggableView.maximize();
        btAction.setImageResource(R.drawable.ic_pause_video);
        lvPlaying.setAlpha(1);
        lvPlaying.setVisibility(View.VISIBLE);
        hideControllers();
        AnimationUtils.keepViewAfterFadeIn = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 20 ms on a background thread until the player reports maximized;
                // there is no time limit.
                while (!draggableView.isMaximized()) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A null or empty source means a saved video, played from <app
                        // folder>/<video id>.mp4.
                        if (video.getSource() == null || video.getSource().isEmpty()) {
                            LogUtils.logInfo("Load from sdcard");
                            playerView.setVideo(FacebookDownloaderApplication.getINSTANCE().getAppFolder().getAbsolutePath() + "/" + video.getId() + ".mp4", 0);
                        } else {
                            playerView.setVideo(video.getSource(), 0);
                        }
                        playerView.start();
                    }
                });
            }
        }).start();

    }

    /**
     * Replaces the rows of the playing list under the player.
     */
    public void setListVideo(ArrayList<Video> listVideo) {
        video2Adapter.setListVideo(listVideo);
        video2Adapter.notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setAppTitle(String appTitle) {
        // Blanks the toolbar's own title so only tvAppTitle shows text.
        getSupportActionBar().setTitle("");
        tvAppTitle.setText(appTitle);
    }

    public void setAppTitle(int id) {
        getSupportActionBar().setTitle("");
        tvAppTitle.setText(id);
    }

    public void setAppBarExpand(boolean isExpand) {
        appBar.setExpanded(isExpand);
    }

    /**
     * Highlights the row and scrolls the list to it.
     */
    public void setVideo2AdapterSelected(int id) {
        if (video2Adapter != null) {
            video2Adapter.setSelectedPos(id);
        }
        video2Adapter.notifyDataSetChanged();
        lvPlaying.setSelection(id);
    }

    public void setNotification(int number) {
        // Row 4 is the Downloading item, so the count appears on that menu entry.
        menuAdapter.getItem(4).setNumber(number);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only when checkConnection passes. WebView cookies are cleared and any error there is
     * ignored. After the Graph logout call returns, downloads are cancelled, the SDK logs out, the
     * saved user is blanked and the cached avatar deleted before going to the splash screen.
     */
    private void logout() {
        if (checkConnection()) {
            try {
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
            } catch (Exception e) {
            }
            showProgressDialog("Logout...");

            GraphRequest.Callback callback = new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse graphResponse) {
                    // stop all downloading
                    if (!MDownloadManager.getInstance().getListDownloading().isEmpty()) {
                        MDownloadManager.getInstance().cancelAll();
                    }
                    LoginManager.getInstance().logOut();
                    PreferenceUtils.saveString(MainActivity.this, Constant.Key.KEY_PREF_USER, "");
                    File file = new File(FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder() + "/avatar.png");
                    if (file.exists()) {
                        file.delete();
                    }
                    goToActivity(SplashActivity.class);
                    finish();
                }
            };
            facebookUtils.logoutFacebook(callback);
        }
    }

    /**
     * Shows a yes/no dialog; only yes calls logout.
     */
    public void showDialogLogout() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.txt_confirm_logout)
                .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logout();
                    }
                })
                .setNegativeButton(R.string.txt_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setCancelable(true)
                .show();
    }

    // Load ads
    private void loadAds() {
        av.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                LogUtils.logInfo("Admob load failed");
                av.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtils.logInfo("Admob loaded");
                if (!DeviceUtils.isEmulator())
                    banner.setVisibility(View.GONE);
                else {
                    av.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        av.loadAd(adRequest);
    }

    //load inter ads
    private void loadInterAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the AdMob interstitial when it has loaded and the device is not an emulator, and
     * otherwise shows a StartApp ad.
     */
    public void showInterAds() {
        if (interstitialAd != null && interstitialAd.isLoaded() && !DeviceUtils.isEmulator()) {
            LogUtils.logInfo("Admob inter show");
            interstitialAd.show();
        } else {
            LogUtils.logInfo("Startapp inter show");
            startAppAd.showAd();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the search area in Pages or Friends toggles that section's popup. Other sections
        // ignore the tap.
        switch (view.getId()) {
            case R.id.layout_search: {
                if (position == POSITION_PAGES) {
                    if (popupSearchPage != null && popupSearchPage.isShowing()) {
                        dismissPopups();
                    } else {
                        tvAppTitle.setVisibility(View.GONE);
                        etSearch.setVisibility(View.VISIBLE);

                        // Posted so the field has been laid out before its width, height and
                        // screen location are stored. The popups and the text watcher read these
                        // values for their size and placement.
                        etSearch.post(new Runnable() {
                            @Override
                            public void run() {
                                FacebookDownloaderApplication.searchViewWidth = etSearch.getWidth();
                                FacebookDownloaderApplication.searchViewHeight = etSearch.getHeight();
                                etSearch.getLocationOnScreen(FacebookDownloaderApplication.searchViewLocation);
                                showPopupSearchPage();
                            }
                        });
                        etSearch.requestFocus();
                        DeviceUtils.showSoftKeyboard(this);
                    }
                } else if (position == POSITION_FRIENDS) {
                    if (popupSearchFriend != null && popupSearchFriend.isShowing()) {
                        dismissPopups();
                    } else {
                        tvAppTitle.setVisibility(View.GONE);
                        etSearch.setVisibility(View.VISIBLE);

                        etSearch.post(new Runnable() {
                            @Override
                            public void run() {
                                FacebookDownloaderApplication.searchViewWidth = etSearch.getWidth();
                                FacebookDownloaderApplication.searchViewHeight = etSearch.getHeight();
                                etSearch.getLocationOnScreen(FacebookDownloaderApplication.searchViewLocation);
                                showPopupSearchFriend();
                            }
                        });
                        etSearch.requestFocus();
                        DeviceUtils.showSoftKeyboard(this);
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the query as a toast and returns true, which consumes the action.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        makeToast(etSearch.getText().toString());
        return true;
    }

    /**
     * Builds the friend popup on first call, as wide as the search field and a third of the screen
     * tall; the text watcher later sets its height to the list's. Picking a friend pushes the
     * FriendFragment instance, passes it the chosen user and closes the popups.
     */
    public void showPopupSearchFriend() {
        if (popupSearchFriend == null) {
            popupSearchFriendLayout = getLayoutInflater().inflate(R.layout.popup_search, null);
            popupSearchFriend = new PopupWindow(this);
            popupSearchFriend.setContentView(popupSearchFriendLayout);
            popupSearchFriend.setWidth(FacebookDownloaderApplication.searchViewWidth);
            popupSearchFriend.setHeight(FacebookDownloaderApplication.screenHeight / 3);
            popupSearchFriendLayout.setFocusable(true);
            lvSearchFriend = (ListView) popupSearchFriendLayout.findViewById(R.id.lv_search);
            sugguestFriendAdapter = new SugguestFriendAdapter(MainActivity.this, listFriendSugguest);
            lvSearchFriend.setAdapter(sugguestFriendAdapter);
            lvSearchFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    nextFragment(R.id.main_content, FriendFragment.getInstance());
                    FriendFragment.getInstance().setData(sugguestFriendAdapter.getItem(i));
                    dismissPopups();
                }
            });
        }
        popupSearchFriend.showAtLocation(popupSearchFriendLayout, Gravity.NO_GRAVITY, FacebookDownloaderApplication.searchViewLocation[0], FacebookDownloaderApplication.searchViewLocation[1] + FacebookDownloaderApplication.searchViewHeight + 5);
    }

    /**
     * Same as the friend popup, but picking a page pushes a new PageVideoFragment for that page.
     */
    public void showPopupSearchPage() {
        if (popupSearchPage == null) {
            popupLayout = getLayoutInflater().inflate(R.layout.popup_search, null);
            popupSearchPage = new PopupWindow(this);
            popupSearchPage.setContentView(popupLayout);
            popupSearchPage.setWidth(FacebookDownloaderApplication.searchViewWidth);
            popupSearchPage.setHeight(FacebookDownloaderApplication.screenHeight / 3);
            popupLayout.setFocusable(true);
            lvSearchPage = (ListView) popupLayout.findViewById(R.id.lv_search);
            sugguestPageAdapter = new SugguestPageAdapter(this, listPageSugguest);
            lvSearchPage.setAdapter(sugguestPageAdapter);
            lvSearchPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    nextFragment(R.id.main_content, new PageVideoFragment(sugguestPageAdapter.getItem(i)));
                    dismissPopups();
                }
            });
        }
        popupSearchPage.showAtLocation(popupLayout, Gravity.NO_GRAVITY, FacebookDownloaderApplication.searchViewLocation[0], FacebookDownloaderApplication.searchViewLocation[1] + FacebookDownloaderApplication.searchViewHeight + 5);

    }

    /**
     * For each popup that is showing, this closes it, hides the keyboard, restores the title,
     * clears and hides the field and empties the suggestion list.
     */
    public void dismissPopups() {
        if (popupSearchPage != null && popupSearchPage.isShowing()) {
            popupSearchPage.dismiss();
            DeviceUtils.hideKeyboard(this, etSearch);
            tvAppTitle.setVisibility(View.VISIBLE);
            etSearch.setText("");
            etSearch.setVisibility(View.GONE);
            sugguestPageAdapter.getListPage().clear();
            sugguestPageAdapter.notifyDataSetChanged();
        }
        if (popupSearchFriend != null && popupSearchFriend.isShowing()) {
            popupSearchFriend.dismiss();
            DeviceUtils.hideKeyboard(this, etSearch);
            tvAppTitle.setVisibility(View.VISIBLE);
            etSearch.setText("");
            etSearch.setVisibility(View.GONE);
            sugguestFriendAdapter.getListFriend().clear();
            sugguestFriendAdapter.notifyDataSetChanged();
        }
    }

    public View getLayoutSearch() {
        return layoutSearch;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets StartApp keep its own state through recreation.
        super.onSaveInstanceState(outState);
        if (startAppAd != null) {
            startAppAd.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        startAppAd.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // The player is paused before the position is read. onResume uses the value to seek back
        // and play.
        super.onPause();
        if (this.playerView.isPlaying()) {
            this.pauseVideo();
            this.pausedPosition = this.playerView.getCurrentPosition();
        }
    }

    public Video2Adapter getVideo2Adapter() {
        return this.video2Adapter;
    }

    public FensterVideoView getPlayerView() {
        return this.playerView;
    }
}
