/*
 * Connects BaseListVideoFragment's three view fields to layout views by id. bind looks each one up
 * as a required view and casts it to the field's type. unbind sets all three back to null, so the
 * fragment no longer holds the views.
 */
package com.downloader.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class BaseListVideoFragment$$ViewBinder<T extends BaseListVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_list_video, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv_list_video, "field 'lv'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
        view = finder.findRequiredView(source, R.id.iv_no, "field 'ivNo'");
        target.ivNo = finder.castView(view, R.id.iv_no, "field 'ivNo'");
    }

    @Override
    public void unbind(T target) {
        target.lv = null;
        target.srl = null;
        target.ivNo = null;
    }
}
