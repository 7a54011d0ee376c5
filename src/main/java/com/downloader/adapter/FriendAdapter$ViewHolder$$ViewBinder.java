/*
 * Runs when the FriendAdapter.ViewHolder constructor calls ButterKnife.bind, setting the avatar
 * and name fields from the row view, and unbind sets both back to null. findRequiredView fails
 * with the quoted field name when the row layout lacks either id, so item_friend must keep
 * iv_friend_avatar and tv_friend_name.
 */
package com.downloader.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

/**
 * Fills each FriendAdapter.ViewHolder field from the view with the matching id.
 */
public class FriendAdapter$ViewHolder$$ViewBinder<T extends FriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_friend_avatar, "field 'ivFriendAvatar'");
    target.ivFriendAvatar = finder.castView(view, R.id.iv_friend_avatar, "field 'ivFriendAvatar'");
    view = finder.findRequiredView(source, R.id.tv_friend_name, "field 'tvFriendName'");
    target.tvFriendName = finder.castView(view, R.id.tv_friend_name, "field 'tvFriendName'");
  }

  @Override public void unbind(T target) {
    target.ivFriendAvatar = null;
    target.tvFriendName = null;
  }
}
