/*
 * Butter Knife binder for FriendFragment: bind finds the tab strip and the pager by id in the
 * inflated source, casts each view to its field type and assigns it, and unbind clears both fields
 * so the views can be released.
 */
package com.downloader.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class FriendFragment$$ViewBinder<T extends FriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vp_friend_videos, "field 'vpFriendVideos'");
    target.vpFriendVideos = finder.castView(view, R.id.vp_friend_videos, "field 'vpFriendVideos'");
  }

  @Override
  public void unbind(T target) {
    target.tabs = null;
    target.vpFriendVideos = null;
  }
}
