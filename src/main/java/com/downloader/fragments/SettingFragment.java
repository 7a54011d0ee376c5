/*
 * Shows the settings screen: rows for feedback, rating, sharing, more apps and language, plus the
 * signed-in user's name, avatar and a logout button. createView makes the fragment the click
 * listener for the six clickable views, and onClick routes each one by view id to a DeviceUtils
 * call, the language dialog or the activity's logout dialog. onViewCreated fills in the avatar,
 * from a cached file or the network, and the user name. Picking a language updates it through
 * DeviceUtils and then rewrites the menu, title and row labels in place.
 */
package com.downloader.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.utils.DeviceUtils;
import com.downloader.utils.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.view_feedback)
    View viewFeedback;

    @Bind(R.id.tv_feedback)
    TextView tvFeedback;

    @Bind(R.id.view_vote)
    View viewVote;

    @Bind(R.id.tv_vote)
    TextView tvVote;

    @Bind(R.id.view_share)
    View viewShare;

    @Bind(R.id.tv_share)
    TextView tvShare;

    @Bind(R.id.view_more)
    View viewMore;

    @Bind(R.id.tv_more)
    TextView tvMore;

    @Bind(R.id.view_select_language)
    View viewSelectLanguage;

    @Bind(R.id.tv_language)
    TextView tvLanguage;

    @Bind(R.id.tv_language_detail)
    TextView tvLanguageDetail;

    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.iv_user_avatar)
    ImageView ivAvatar;

    @Bind(R.id.bt_logout)
    Button btLogout;

    /**
     * Built on the first language click and reused afterwards, so the dialog's list and listener
     * are set up only once.
     */
    AlertDialog languageDialog;
    /**
     * Public and filled lazily by getInstance; all callers share the one fragment.
     */
    public static SettingFragment INSTANCE;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void createView(View view) {
        viewSelectLanguage.setOnClickListener(this);
        viewFeedback.setOnClickListener(this);
        viewVote.setOnClickListener(this);
        viewShare.setOnClickListener(this);
        viewMore.setOnClickListener(this);
        btLogout.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The avatar is cached as avatar.png in the app thumbnail folder, and the download path
        // writes that file, so later views read it locally.
        File avatarFile = new File(FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder().getAbsolutePath()
                + "/avatar.png");
        if (!avatarFile.exists()) {
            LogUtils.logInfo("load avatar from network");
            // Only onLoadingComplete acts. On failure or cancel nothing is saved, and the next
            // view tries the network again.
            imageLoader.displayImage(FacebookDownloaderApplication.getINSTANCE().getCurrentUser().avatarLink(), ivAvatar, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Saves the downloaded bitmap to the same path checked above, which switches
                    // later screens to the local branch.
                    DeviceUtils.saveBitmapToFile(loadedImage, FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder().getAbsolutePath()
                            + "/avatar.png");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            LogUtils.logInfo("load avatar from local");
            ivAvatar.setImageURI(Uri.fromFile(avatarFile));
        }
        // Expects getCurrentUser() to return a user here; no null check is made.
        tvUserName.setText(FacebookDownloaderApplication
                .getINSTANCE().getCurrentUser().getName());
    }

    public static SettingFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SettingFragment();
        }
        return INSTANCE;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mActivity).setAppTitle(R.string.txt_setting);
    }

    private void showDialogSelectLanguage() {
        if (languageDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            View layoutDialogSelectLanguage = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_language, null);
            ListView lvLanguage = (ListView) layoutDialogSelectLanguage.findViewById(R.id.lv_language);
            // The row order of language_list must match the codes below: row 0 maps to en and row
            // 1 to vi.
            String[] listLanguage = getResources().getStringArray(R.array.language_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, listLanguage);
            lvLanguage.setAdapter(adapter);
            lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Any other row changes no language but still refreshes the labels and
                    // dismisses the dialog.
                    if (position == 0) {
                        DeviceUtils.updateLanguage(mActivity, "en");
                    } else if (position == 1) {
                        DeviceUtils.updateLanguage(mActivity, "vi");
                    }
                    // Relabels the screen for the chosen row, then the dialog closes; the dialog
                    // itself stays in languageDialog for reuse.
                    updateLanguage(position);
                    languageDialog.dismiss();
                }
            });
            builder.setTitle(R.string.txt_choose_language);
            builder.setView(layoutDialogSelectLanguage);
            // The OK button has an empty listener. The dialog still closes on its own after the
            // click, and setCancelable lets the back key close it too.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).setCancelable(true);
            // show() on the builder both creates and displays the dialog, and the created dialog
            // is kept for later clicks.
            languageDialog = builder.show();
        } else {
            languageDialog.show();
        }
    }

    /**
     * Views already on screen keep their old text, so each label is set again from its string
     * resource, and the menu and title are rebuilt through MainActivity.
     */
    private void updateLanguage(int position) {
        ((MainActivity)mActivity).createMenu();
        ((MainActivity) mActivity).setAppTitle(R.string.txt_setting);
        // Shows the chosen row's own text; for example, position 1 shows the second entry of
        // language_list.
        tvLanguageDetail.setText(getResources().getStringArray(R.array.language_list)[position]);
        tvFeedback.setText(R.string.txt_feedback);
        tvVote.setText(R.string.txt_vote);
        tvShare.setText(R.string.txt_share);
        tvLanguage.setText(R.string.txt_language);
        tvMore.setText(R.string.menu_more);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_feedback:
                // Feedback and vote both open the store page for the same package id.
                DeviceUtils.openAppInStore(mActivity, "com.downloader.facebookvideo");
                break;
            case R.id.view_vote:
                DeviceUtils.openAppInStore(mActivity, "com.downloader.facebookvideo");
                break;
            case R.id.view_share:
                DeviceUtils.shareContent(mActivity, "https://play.google.com/store/apps/details?id=com.downloader.facebookvideo");
                break;
            case R.id.view_more:
                DeviceUtils.openAccInStore(mActivity);
                break;
            case R.id.view_select_language:
                showDialogSelectLanguage();
                break;
            case R.id.bt_logout:
                ((MainActivity) mActivity).showDialogLogout();
                break;
        }
    }
}
