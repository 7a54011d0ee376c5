/*
 * Wires MyVideoFragment's tab strip and pager fields to views in the inflated layout: bind looks
 * each id up as a required view and casts it to the field's type, and unbind clears both fields.
 */
package com.downloader.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class MyVideoFragment$$ViewBinder<T extends MyVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vp_user_videos, "field 'vpMyVideos'");
    target.vpMyVideos = finder.castView(view, R.id.vp_user_videos, "field 'vpMyVideos'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.vpMyVideos = null;
  }
}
