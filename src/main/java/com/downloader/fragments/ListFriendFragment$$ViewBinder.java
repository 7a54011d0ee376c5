/*
 * Butter Knife binder for ListFriendFragment: bind finds the friend list, the empty-state image
 * and the invite button by id, failing with the quoted field name if any view is missing, and
 * casts each into its field; unbind sets all three fields back to null.
 */
package com.downloader.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.downloader.custom.recycleview.LoadMoreRecycleView;
import com.downloader.facebookvideo.R;

public class ListFriendFragment$$ViewBinder<T extends ListFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_friend, "field 'lvFriend'");
    target.lvFriend = finder.castView(view, R.id.lv_friend, "field 'lvFriend'");
    view = finder.findRequiredView(source, R.id.iv_no, "field 'ivNo'");
    target.ivNo = finder.castView(view, R.id.iv_no, "field 'ivNo'");
    view = finder.findRequiredView(source, R.id.bt_invite, "field 'btInvite'");
    target.btInvite = finder.castView(view, R.id.bt_invite, "field 'btInvite'");
  }

  @Override
  public void unbind(T target) {
    target.lvFriend = null;
    target.ivNo = null;
    target.btInvite = null;
  }
}
