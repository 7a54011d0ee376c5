/*
 * Looks up the avatar image, title and like count of a liked-page row and assigns them to
 * LikedPageAdapter.ViewHolder, and unbind sets those three fields back to null. findRequiredView
 * throws if an id is missing and names the quoted field in its message.
 */
package com.downloader.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class LikedPageAdapter$ViewHolder$$ViewBinder<T extends LikedPageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_page_avatar, "field 'ivPageAvatar'");
    target.ivPageAvatar = finder.castView(view, R.id.iv_page_avatar, "field 'ivPageAvatar'");
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'tvPageTitle'");
    target.tvPageTitle = finder.castView(view, R.id.tv_page_title, "field 'tvPageTitle'");
    view = finder.findRequiredView(source, R.id.tv_page_like_count, "field 'tvPageLikeCount'");
    target.tvPageLikeCount = finder.castView(view, R.id.tv_page_like_count, "field 'tvPageLikeCount'");
  }

  @Override public void unbind(T target) {
    target.ivPageAvatar = null;
    target.tvPageTitle = null;
    target.tvPageLikeCount = null;
  }
}
