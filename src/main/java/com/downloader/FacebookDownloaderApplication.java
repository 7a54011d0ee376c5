/*
 * Sets up app-wide services when the app starts and hands them to the rest of the code through a
 * static instance. onCreate stores the instance first and then builds Gson. It then configures the
 * image loader and its two display styles, gets the FacebookUtils instance, and configures the
 * shared DownloadManager before fetching MDownloadManager. After that it restores the saved user
 * from JSON, creates the storage folders and the DBHelper, fetches FileUtils and applies the UI
 * language. Other classes reach these objects through getINSTANCE() and the getters, and a setter
 * replaces an object for every later caller. savedActionCount keeps a persisted counter and needs
 * a main activity registered through setMainActivity.
 */
package com.downloader;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.downloader.db.DBHelper;
import com.downloader.downloadmanager.MDownloadManager;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.models.User;
import com.downloader.utils.Constant;
import com.downloader.utils.DeviceUtils;
import com.downloader.utils.FacebookUtils;
import com.downloader.utils.FileUtils;
import com.downloader.utils.LogUtils;
import com.downloader.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Locale;

public class FacebookDownloaderApplication extends Application {
    /**
     * Set at the start of onCreate, so getINSTANCE() returns null until the Application object has
     * been created.
     */
    private static FacebookDownloaderApplication INSTANCE;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    private DisplayImageOptions displayImageOptionsRounded;
    private Gson gson;
    private FacebookUtils facebookUtils;
    private User user;
    /**
     * These public static screen and search-view measurements are shared across the app; this
     * class never writes them, so they stay 0 until other code assigns them.
     */
    public static int searchViewWidth;
    public static int screenWidth;
    public static int screenHeight;
    public static int searchViewHeight;
    public static int[] searchViewLocation = new int[2];

    /**
     * Set through setMainActivity and null until then; savedActionCount dereferences it whenever
     * the counter reaches a multiple of 8.
     */
    private MainActivity mainActivity;
    private MDownloadManager downloader;
    private File appFolder;
    private File appThumbnailFolder;
    private DBHelper dbHelper;
    private FileUtils fileUtils;


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any init step so that code run during the remaining steps can already
        // reach the application through getINSTANCE().
        INSTANCE = this;
        // Gson has to exist before getSavedUser runs, because that step parses the stored user
        // with it.
        gson = new Gson();
        initImageLoader();
        initFacebook();
        initDownloader();
        getSavedUser();
        checkAppFolderCreated();
        initDBHelper();
        initFileUtils();
        updateLanguage();
    }

    private void initFileUtils() {
        fileUtils = FileUtils.getInstance();
    }

    /**
     * The saved "language" preference wins; when it is empty the device locale's language is used,
     * and anything other than "vi" or "en" falls back to "en". Example: with no preference on a
     * device set to French the value is "fr", which is neither choice, so English is applied.
     */
    private void updateLanguage() {
        String lang = PreferenceUtils.getString(this, "language");
        if (lang.isEmpty()) {
            lang = Locale.getDefault().getLanguage();
        }
        if (lang.equals("vi") || lang.equals("en")) {
            DeviceUtils.updateLanguage(this, lang);
        } else {
            DeviceUtils.updateLanguage(this, "en");
        }
    }

    private void initDBHelper() {
        dbHelper = new DBHelper(this);
    }

    private void checkAppFolderCreated() {
        // The folder path sits at the root of external storage.
        appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/FacebookVideoDownloader");
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }
        // mkdir creates only one level, so the app folder above must already exist before this
        // subfolder can be made inside it.
        appThumbnailFolder = new File(appFolder.getAbsolutePath() + "/Thumbnail");
        if (!appThumbnailFolder.exists()) {
            appThumbnailFolder.mkdir();
        }
    }

    private void initDownloader() {
        // Configures the library-wide DownloadManager singleton with a thread count of 3 and a cap
        // of 10, then keeps the MDownloadManager singleton for getDownloader().
        DownloadConfiguration dc = new DownloadConfiguration();
        dc.setMaxThreadNum(10);
        dc.setThreadNum(3);
        DownloadManager.getInstance().init(this, dc);
        downloader = MDownloadManager.getInstance();
    }

    private void getSavedUser() {
        // Reads the user saved as JSON; when the preference is empty the field stays null and
        // getCurrentUser() returns null.
        String userObject = PreferenceUtils.getString(this, Constant.Key.KEY_PREF_USER);
        if (!userObject.isEmpty()) {
            user = gson.fromJson(userObject, User.class);
        }
    }

    public void initFacebook() {
        facebookUtils = FacebookUtils.getInstance(this);
    }

    public void initImageLoader() {
        // Disc entries are written as PNG at quality 80 within 300x300 pixels, into the cache
        // directory chosen by StorageUtils.
        File cacheDir = StorageUtils.getCacheDirectory(this);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .discCacheExtraOptions(300, 300, Bitmap.CompressFormat.PNG, 80, null)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .discCache(new TotalSizeLimitedDiscCache(cacheDir, 40 * 1024 * 1024)) // 40mbs
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(200)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();

        // Default style: images are cached in memory and on disc, not rescaled, and faded in over
        // 200 ms. The target view is cleared before loading so a recycled row does not briefly
        // show its previous image.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new FadeInBitmapDisplayer(200))
                .resetViewBeforeLoading(true)
                .build();

        // Same as the default style, except that the bitmap is drawn with rounded corners of
        // radius 10 instead of fading in.
        displayImageOptionsRounded = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new RoundedBitmapDisplayer(10))
                .resetViewBeforeLoading(true)
                .build();
    }

    public void savedActionCount() {
        // Increments the counter persisted under "action_count", where a missing value counts as
        // 0, so the count survives restarts.
        PreferenceUtils.saveInt(this, "action_count", PreferenceUtils.getInt(this, "action_count", 0) + 1);
        LogUtils.logInfo("action_count:" + getActionCount());
        // Every 8th action calls showInterAds on the main activity: counts 8, 16 and 24 trigger
        // it, while 9 through 15 do not.
        if (PreferenceUtils.getInt(this, "action_count") % 8 == 0) {
            mainActivity.showInterAds();
        }
    }

    public int getActionCount() {
        // Returns 0 when no action has been counted yet.
        return PreferenceUtils.getInt(this, "action_count", 0);
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return displayImageOptions;
    }

    public void setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
        this.displayImageOptions = displayImageOptions;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public FacebookUtils getFacebookUtils() {
        return facebookUtils;
    }

    public void setFacebookUtils(FacebookUtils facebookUtils) {
        this.facebookUtils = facebookUtils;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static FacebookDownloaderApplication getINSTANCE() {
        return INSTANCE;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MDownloadManager getDownloader() {
        return downloader;
    }

    public void setDownloader(MDownloadManager downloader) {
        this.downloader = downloader;
    }

    public File getAppFolder() {
        return appFolder;
    }

    public File getAppThumbnailFolder() {
        return appThumbnailFolder;
    }

    public void setAppThumbnailFolder(File appThumbnailFolder) {
        this.appThumbnailFolder = appThumbnailFolder;
    }

    public void setAppFolder(File appFolder) {
        this.appFolder = appFolder;
    }

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    public void setDbHelper(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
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
}
