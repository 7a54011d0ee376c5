/*
 * Binds the icon, title and count views of a menu row to MenuAdapter.ViewHolder and clears them in
 * unbind; a missing id makes findRequiredView throw with the quoted field name.
 */
package com.downloader.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class MenuAdapter$ViewHolder$$ViewBinder<T extends MenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the holder stop referencing the row's views.
    target.ivMenu = null;
    target.tvMenu = null;
    target.tvNumber = null;
  }
}
