package com.downloader.facebookvideo;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.downloader.custom.draggableview.MyDraggableView;
import com.google.android.gms.ads.AdView;
import com.malmstein.fenster.view.FensterVideoView;
import com.startapp.android.publish.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id, so every id listed here must exist
        // in activity_main.
        view = (View) finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
        target.appBar = (AppBarLayout) finder.castView(view, R.id.app_bar, "field 'appBar'");
        view = (View) finder.findRequiredView(source, R.id.tv_app_title, "field 'tvAppTitle'");
        target.tvAppTitle = (TextView) finder.castView(view, R.id.tv_app_title, "field 'tvAppTitle'");
        view = (View) finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
        // Fields declared as plain View are assigned without a cast.
        target.layoutSearch = view;
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = (View) finder.findRequiredView(source, R.id.lv_menu_item, "field 'lvMenuItem'");
        target.lvMenuItem = (ListView) finder.castView(view, R.id.lv_menu_item, "field 'lvMenuItem'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivAvatar'");
        target.ivAvatar = (CircleImageView) finder.castView(view, R.id.iv_user_avatar, "field 'ivAvatar'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
        target.drawer = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawer'");
        view = (View) finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
        target.layoutLoading = view;
        view = (View) finder.findRequiredView(source, R.id.player_view, "field 'draggableView'");
        target.draggableView = (MyDraggableView) finder.castView(view, R.id.player_view, "field 'draggableView'");
        view = (View) finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
        target.layoutVideo = (RelativeLayout) finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
        view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
        view = (View) finder.findRequiredView(source, R.id.view_black, "field 'blackView'");
        target.blackView = view;
        view = (View) finder.findRequiredView(source, R.id.lv_list_playing, "field 'lvPlaying'");
        target.lvPlaying = (ListView) finder.castView(view, R.id.lv_list_playing, "field 'lvPlaying'");
        view = (View) finder.findRequiredView(source, R.id.bt_minimze, "field 'btMinimize'");
        target.btMinimize = (ImageView) finder.castView(view, R.id.bt_minimze, "field 'btMinimize'");
        view = (View) finder.findRequiredView(source, R.id.bt_action, "field 'btAction'");
        target.btAction = (ImageView) finder.castView(view, R.id.bt_action, "field 'btAction'");
        view = (View) finder.findRequiredView(source, R.id.bt_toggle_screen, "field 'btToggle'");
        target.btToggle = (ImageView) finder.castView(view, R.id.bt_toggle_screen, "field 'btToggle'");
        view = (View) finder.findRequiredView(source, R.id.vv, "field 'playerView'");
        target.playerView = (FensterVideoView) finder.castView(view, R.id.vv, "field 'playerView'");
        view = (View) finder.findRequiredView(source, R.id.pb_video, "field 'timeBar'");
        target.timeBar = (SeekBar) finder.castView(view, R.id.pb_video, "field 'timeBar'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_played, "field 'tvPlayedTime'");
        target.tvPlayedTime = (TextView) finder.castView(view, R.id.tv_time_played, "field 'tvPlayedTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_remaining, "field 'tvLeftTime'");
        target.tvLeftTime = (TextView) finder.castView(view, R.id.tv_time_remaining, "field 'tvLeftTime'");
        view = (View) finder.findRequiredView(source, R.id.av, "field 'av'");
        target.av = (AdView) finder.castView(view, R.id.av, "field 'av'");
        view = (View) finder.findRequiredView(source, R.id.startAppBanner, "field 'banner'");
        target.banner = (Banner) finder.castView(view, R.id.startAppBanner, "field 'banner'");
        view = (View) finder.findRequiredView(source, R.id.view_ads, "field 'viewAds'");
        target.viewAds = view;
    }

    /**
     * Sets every bound field back to null. After this, any code still running, such as the
     * progress timer or the posted runnables, would see null views.
     */
    @Override
    public void unbind(T target) {
        target.appBar = null;
        target.tvAppTitle = null;
        target.layoutSearch = null;
        target.etSearch = null;
        target.lvMenuItem = null;
        target.tvName = null;
        target.ivAvatar = null;
        target.toolbar = null;
        target.drawer = null;
        target.layoutLoading = null;
        target.draggableView = null;
        target.layoutVideo = null;
        target.pbLoading = null;
        target.blackView = null;
        target.lvPlaying = null;
        target.btMinimize = null;
        target.btAction = null;
        target.btToggle = null;
        target.playerView = null;
        target.timeBar = null;
        target.tvPlayedTime = null;
        target.tvLeftTime = null;
        target.av = null;
        target.banner = null;
        target.viewAds = null;
    }
}
