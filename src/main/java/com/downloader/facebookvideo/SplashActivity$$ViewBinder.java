/*
 * Binds the splash layout's logo image and login view into SplashActivity's fields, failing if
 * either id is missing, and clears both fields on unbind.
 */
package com.downloader.facebookvideo;

import android.view.View;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends com.downloader.facebookvideo.SplashActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.bt_login_fb, "field 'btLogin'");
        // The login control is stored as a plain View, so no cast is needed.
        target.btLogin = view;
    }

    @Override public void unbind(T target) {
        target.ivLogo = null;
        target.btLogin = null;
    }
}
