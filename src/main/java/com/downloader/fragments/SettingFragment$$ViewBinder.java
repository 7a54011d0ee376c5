/*
 * Binds SettingFragment's fourteen view fields to their layout ids. For each field, bind finds the
 * required view in source. Plain View fields take it as is, while text, image and button fields
 * are first cast to their declared type. unbind sets every field back to null, so the fragment
 * keeps no views after unbinding.
 */
package com.downloader.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, so a missing or mistyped view
   * is reported by its field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Row containers such as view_feedback are kept as plain View because SettingFragment only
    // uses them as click targets.
    view = finder.findRequiredView(source, R.id.view_feedback, "field 'viewFeedback'");
    target.viewFeedback = view;
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.view_vote, "field 'viewVote'");
    target.viewVote = view;
    view = finder.findRequiredView(source, R.id.tv_vote, "field 'tvVote'");
    target.tvVote = finder.castView(view, R.id.tv_vote, "field 'tvVote'");
    view = finder.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    target.viewShare = view;
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.view_more, "field 'viewMore'");
    target.viewMore = view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    // The language row binds three views: the clickable row, its label and the detail text that
    // shows the chosen language.
    view = finder.findRequiredView(source, R.id.view_select_language, "field 'viewSelectLanguage'");
    target.viewSelectLanguage = view;
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.tv_language, "field 'tvLanguage'");
    view = finder.findRequiredView(source, R.id.tv_language_detail, "field 'tvLanguageDetail'");
    target.tvLanguageDetail = finder.castView(view, R.id.tv_language_detail, "field 'tvLanguageDetail'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.bt_logout, "field 'btLogout'");
    target.btLogout = finder.castView(view, R.id.bt_logout, "field 'btLogout'");
  }

  /**
   * Must mirror bind, because a field left out here would keep a view alive after the fragment's
   * view is gone.
   */
  @Override public void unbind(T target) {
    target.viewFeedback = null;
    target.tvFeedback = null;
    target.viewVote = null;
    target.tvVote = null;
    target.viewShare = null;
    target.tvShare = null;
    target.viewMore = null;
    target.tvMore = null;
    target.viewSelectLanguage = null;
    target.tvLanguage = null;
    target.tvLanguageDetail = null;
    target.tvUserName = null;
    target.ivAvatar = null;
    target.btLogout = null;
  }
}
