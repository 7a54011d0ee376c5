/*
 * Base for the app's activities. onCreate sets the layout a subclass names, binds its views,
 * colours the status bar and copies shared helpers from the application object, and only then
 * calls the subclass's initView, so subclasses can use both views and helpers there. It also
 * offers shared UI tools: a throttled toast, one reused blocking progress dialog, an OK alert,
 * fragment replacement and navigation without a transition. Every activity result is handed to the
 * shared FacebookUtils, and getters expose the helpers to fragments.
 */
package com.downloader.facebookvideo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.db.DBHelper;
import com.downloader.downloadmanager.MDownloadManager;
import com.downloader.fragments.BaseFragment;
import com.downloader.utils.ConnectionUtils;
import com.downloader.utils.DeviceUtils;
import com.downloader.utils.FacebookUtils;
import com.downloader.utils.FileUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.startapp.android.publish.StartAppSDK;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showProgressDialog call and reused after that; it stays null until
     * then, which hideProgressDialog checks.
     */
    private ProgressDialog progressDialog;
    /**
     * Text and time of the last toast shown; makeToast uses them to drop repeats.
     */
    private String lastToastContent = "";
    private long lastToastTime = 0;

    protected FacebookUtils facebookUtils;
    protected Gson gson;

    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayImageOptions;
    protected DisplayImageOptions displayImageOptionsRounded;

    protected MDownloadManager downloader;
    protected DBHelper dbHelper;
    protected FileUtils fileUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only SplashActivity initialises the StartApp SDK, and it does so each time it is
        // created.
        if (this instanceof SplashActivity){
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        }
        // The layout must be set and bound before initView, because subclasses touch bound views
        // there.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        changeStatusBarColor();
        DeviceUtils.getScreenSize(this);
        // This overrides the black colour set just above. Versions before Lollipop skip both
        // calls.
        changeStatusBarColor(Color.parseColor("#5273BB"));

        // Helpers are fetched before initView because subclasses use them there, as SplashActivity
        // does with facebookUtils.
        getUtils();
        initView();
    }

    /**
     * Copies references from the application object into the protected fields. The key hash is
     * requested here for every activity.
     */
    private void getUtils() {
        facebookUtils = FacebookDownloaderApplication.getINSTANCE().getFacebookUtils();
        facebookUtils.getKeyHash(this);
        gson = FacebookDownloaderApplication.getINSTANCE().getGson();
        imageLoader = FacebookDownloaderApplication.getINSTANCE().getImageLoader();
        displayImageOptions = FacebookDownloaderApplication.getINSTANCE().getDisplayImageOptions();
        displayImageOptionsRounded = FacebookDownloaderApplication.getINSTANCE().getDisplayImageOptionsRounded();
        downloader = FacebookDownloaderApplication.getINSTANCE().getDownloader();
        dbHelper = FacebookDownloaderApplication.getINSTANCE().getDbHelper();
        fileUtils = FacebookDownloaderApplication.getINSTANCE().getFileUtils();
    }

    public void makeToast(String msg) {
        // avoid spam toast
        if (msg != null && !msg.equals(lastToastContent) || System.currentTimeMillis() - lastToastTime > 2500) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            lastToastTime = System.currentTimeMillis();
            lastToastContent = msg;
        }
    }

    public void makeToast(int msgId) {
        String msg = getString(msgId);
        makeToast(msg);
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // The dialog is not cancelable, so the user cannot dismiss it; callers must call
            // hideProgressDialog.
            progressDialog.setCancelable(false);
        }
        // A null message is shown as the text Null.
        progressDialog.setMessage(message == null ? "Null" : message);
        progressDialog.show();
    }

    public void showProgressDialog(int messageId) {
        String message = getString(messageId);
        showProgressDialog(message);
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAlertMessage(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(message == null ? "null" : message)
                .setPositiveButton("OK", listener == null ? new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                } : listener)
                .setCancelable(true)
                .show();
    }

    public void showAlertMessage(int messageId, DialogInterface.OnClickListener listener) {
        String message = getString(messageId);
        showAlertMessage(message, listener);
    }
    public void changeStatusBarColor(int color){
        // setStatusBarColor exists only from Lollipop on, so earlier versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }
    public void replaceFragment(BaseFragment fragment , int id){
        // Replaces whatever fragment sits in container id. The transaction is not added to the
        // back stack, so Back does not restore the previous fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(id,fragment);
        ft.commit();
    }
    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the shared FacebookUtils, which the Facebook login in
        // SplashActivity goes through.
        FacebookDownloaderApplication.getINSTANCE().getFacebookUtils().onActivityResult(requestCode, resultCode, data);

    }

    public void goToActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);

        startActivity(intent);
        // Zero animation resources switch off the transition between activities.
        overridePendingTransition(0, 0);
    }

    public FacebookUtils getFacebookUtils() {
        return facebookUtils;
    }

    public Gson getGson() {
        return gson;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return displayImageOptions;
    }
    public boolean checkConnection(){
        // Returns the connection state and toasts the no-connection text when offline, so callers
        // can simply return on false.
        boolean connect = ConnectionUtils.checkConnection(this);
        if (!connect){
            makeToast(R.string.txt_no_connection);
        }
        return connect;
    }
    public MDownloadManager getDownloader(){
        return downloader;
    }

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    public FileUtils getFileUtils() {
        return fileUtils;
    }

    public DisplayImageOptions getDisplayImageOptionsRounded() {
        return displayImageOptionsRounded;
    }

    public void setDisplayImageOptionsRounded(DisplayImageOptions displayImageOptionsRounded) {
        this.displayImageOptionsRounded = displayImageOptionsRounded;
    }

    /**
     * Private overload that sets a black bar; onCreate calls it before the public overload that
     * sets the blue colour.
     */
    private void changeStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
        }
    }
}
