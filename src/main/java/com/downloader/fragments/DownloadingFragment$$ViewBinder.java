/*
 * Wires DownloadingFragment's list view and empty-state image to their layout views. bind finds
 * each one by id as a required view and casts it into the field. unbind nulls both fields again.
 */
package com.downloader.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class DownloadingFragment$$ViewBinder<T extends DownloadingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_downloading, "field 'lvDownloading'");
        target.lvDownloading = finder.castView(view, R.id.lv_downloading, "field 'lvDownloading'");
        view = finder.findRequiredView(source, R.id.iv_no, "field 'ivNo'");
        target.ivNo = finder.castView(view, R.id.iv_no, "field 'ivNo'");
    }

    @Override
    public void unbind(T target) {
        target.lvDownloading = null;
        target.ivNo = null;
    }
}
