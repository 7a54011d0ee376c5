/*
 * Binds the views of MainActivity's layout to its fields and releases them again. bind looks up
 * each view by resource id in the given source, casts it to the field's declared type and assigns
 * it to the target. unbind sets the same fields back to null. Each step in bind pairs one id with
 * one field, and the quoted field name passed alongside serves only as the label ButterKnife
 * reports when a lookup fails.
 */
package com.downloader.facebookvideo;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife finds and uses this class by its name, which is the bound activity's name followed
 * by $$ViewBinder, so renaming either breaks the binding.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for every lookup; castView checks it against the field's
        // declared type before the assignment.
        view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
        target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
        view = finder.findRequiredView(source, R.id.tv_app_title, "field 'tvAppTitle'");
        target.tvAppTitle = finder.castView(view, R.id.tv_app_title, "field 'tvAppTitle'");
        view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
        // Fields declared as plain View take the found view as it is.
        target.layoutSearch = view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.lv_menu_item, "field 'lvMenuItem'");
        target.lvMenuItem = finder.castView(view, R.id.lv_menu_item, "field 'lvMenuItem'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
        target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
        target.layoutLoading = view;
        view = finder.findRequiredView(source, R.id.player_view, "field 'draggableView'");
        target.draggableView = finder.castView(view, R.id.player_view, "field 'draggableView'");
        view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
        target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
        view = finder.findRequiredView(source, R.id.view_black, "field 'blackView'");
        target.blackView = view;
        view = finder.findRequiredView(source, R.id.lv_list_playing, "field 'lvPlaying'");
        target.lvPlaying = finder.castView(view, R.id.lv_list_playing, "field 'lvPlaying'");
        view = finder.findRequiredView(source, R.id.bt_minimze, "field 'btMinimize'");
        target.btMinimize = finder.castView(view, R.id.bt_minimze, "field 'btMinimize'");
        view = finder.findRequiredView(source, R.id.bt_action, "field 'btAction'");
        target.btAction = finder.castView(view, R.id.bt_action, "field 'btAction'");
        view = finder.findRequiredView(source, R.id.bt_toggle_screen, "field 'btToggle'");
        target.btToggle = finder.castView(view, R.id.bt_toggle_screen, "field 'btToggle'");
        view = finder.findRequiredView(source, R.id.vv, "field 'playerView'");
        target.playerView = finder.castView(view, R.id.vv, "field 'playerView'");
        view = finder.findRequiredView(source, R.id.pb_video, "field 'timeBar'");
        target.timeBar = finder.castView(view, R.id.pb_video, "field 'timeBar'");
        view = finder.findRequiredView(source, R.id.tv_time_played, "field 'tvPlayedTime'");
        target.tvPlayedTime = finder.castView(view, R.id.tv_time_played, "field 'tvPlayedTime'");
        view = finder.findRequiredView(source, R.id.tv_time_remaining, "field 'tvLeftTime'");
        target.tvLeftTime = finder.castView(view, R.id.tv_time_remaining, "field 'tvLeftTime'");
        view = finder.findRequiredView(source, R.id.av, "field 'av'");
        target.av = finder.castView(view, R.id.av, "field 'av'");
        view = finder.findRequiredView(source, R.id.startAppBanner, "field 'banner'");
        target.banner = finder.castView(view, R.id.startAppBanner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.view_ads, "field 'viewAds'");
        target.viewAds = view;
    }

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
