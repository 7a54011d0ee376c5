/*
 * Butter Knife binder for ListPageFragment: bind finds the liked-page list and the empty-state
 * image by id, casts each to its field type and assigns it, and unbind sets both fields back to
 * null.
 */
package com.downloader.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.downloader.custom.recycleview.LoadMoreRecycleView;
import com.downloader.facebookvideo.R;

public class ListPageFragment$$ViewBinder<T extends ListPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_liked_page, "field 'lvLikedPage'");
    target.lvLikedPage = finder.castView(view, R.id.lv_liked_page, "field 'lvLikedPage'");
    view = finder.findRequiredView(source, R.id.iv_no, "field 'ivNo'");
    target.ivNo = finder.castView(view, R.id.iv_no, "field 'ivNo'");
  }

  @Override
  public void unbind(T target) {
    target.lvLikedPage = null;
    target.ivNo = null;
  }
}
