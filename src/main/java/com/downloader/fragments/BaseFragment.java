/*
 * Base for fragments hosted by a BaseActivity, where onCreate copies the host's shared helpers.
 * The content view is inflated, bound and set up through createView only once. It is then cached
 * in mView and returned again whenever the fragment's view is recreated. Toast, dialog and
 * progress helpers delegate to the host, and the progress bar ones act only when the host is a
 * MainActivity.
 */
package com.downloader.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.BaseActivity;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.utils.FacebookUtils;
import com.downloader.utils.LogUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    protected FacebookUtils facebookUtils;
    protected Gson gson;

    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayImageOptions;

    protected View mView;
    protected ImageLoader mImageLoader;
    protected Gson mGson;

    public int screenWidth , screenHeight;


    protected abstract void createView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; any other activity makes this cast throw a
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
        facebookUtils = mActivity.getFacebookUtils();
        gson = mActivity.getGson();
        imageLoader = mActivity.getImageLoader();
        displayImageOptions = mActivity.getDisplayImageOptions();
    }

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String className = this.getClass().getName();
        // A cached view skips inflation, binding and createView, so createView runs once per
        // fragment instance even when the view is recreated.
        if (mView == null) {
            LogUtils.logInfo(className + " view null => init");
            // attachToRoot is false; the fragment manager adds the returned view to the container.
            mView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mView);
            createView(mView);
        } else {
            LogUtils.logInfo(className + " view not null");
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        // The cached view is detached from its old container so it can be attached again on the
        // next onCreateView, since an Android view can have only one parent.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        super.onDestroyView();
    }

    public void makeToast(String msg) {
        mActivity.makeToast(msg);
    }

    public void makeToast(int resId) {
        mActivity.makeToast(resId);
    }

    protected void showProgressDialog(String message) {
        mActivity.showProgressDialog(message);
    }

    protected void showProgressDialog(int messageId) {
        mActivity.showProgressDialog(messageId);
    }
    protected void showAlertDialog(int messageId, DialogInterface.OnClickListener listener){
        mActivity.showAlertMessage(messageId,listener);
    }
    protected void showAlertDialog(String message, DialogInterface.OnClickListener listener){
        mActivity.showAlertMessage(message,listener);
    }

    protected void showProgressBar(){
        // For any other host this does nothing.
        if (mActivity instanceof MainActivity){
            ((MainActivity)mActivity).showProgressBar();
        }
    }

    protected void hideProgressBar(){
        if (mActivity instanceof MainActivity){
            ((MainActivity)mActivity).hideProgressBar();
        }
    }


    protected void hideProgressDialog() {
        // mActivity is null until onCreate runs; this guard turns the call into a no-op then.
        if (mActivity != null) {
            mActivity.hideProgressDialog();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
