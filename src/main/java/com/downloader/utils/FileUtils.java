/*
 * Checks whether a video's files already exist on disk, looking for "<id>.mp4" in the app folder
 * and "<id>.jpg" in the thumbnail folder. getInstance lazily caches one instance.
 */
package com.downloader.utils;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.models.Video;

import java.io.File;

public class FileUtils {
    private static FileUtils INSTANCE;

    public boolean checkVideoDownloaded(Video video) {
        // For a video with id "42", this looks for "<app folder>/42.mp4".
        File file = new File(FacebookDownloaderApplication.getINSTANCE().getAppFolder().getAbsolutePath() + "/" + video.getId() + ".mp4");
        return file.exists();
    }

    public boolean checkVideoThumbnailDownloaded(Video video) {
        File file = new File(FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder().getAbsolutePath() + "/" + video.getId() + ".jpg");
        return file.exists();
    }

    public static FileUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FileUtils();
        }
        return INSTANCE;
    }
}
