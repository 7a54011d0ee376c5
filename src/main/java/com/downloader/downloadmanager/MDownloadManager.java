/*
 * A singleton that starts, pauses and cancels video downloads through the multithread download
 * library. It mirrors the active downloads in listDownloading, where items are identified by
 * source URL compared without case. downloadVideo registers a callback whose events move each
 * DownloadItem through states 1 (downloading), 2 (paused) and 3 (failed). The same events add or
 * remove the item from the list, refresh the downloading screen and pass the list size to the main
 * activity's setNotification. On completion the video is recorded through DBHelper and the
 * saved-video screen is reloaded.
 */
package com.downloader.downloadmanager;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.downloader.FacebookDownloaderApplication;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.fragments.DownloadingFragment;
import com.downloader.fragments.SavedVideoFragment;
import com.downloader.utils.LogUtils;
import com.downloader.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MDownloadManager {
	/**
	 * getInstance creates this and attaches an empty listDownloading; a default-constructed
	 * instance has a null list until setListDownloading is called.
	 */
	private static MDownloadManager INSTANCE;
	/**
	 * Holds items whose transfer has started and has not yet completed, failed or been cancelled.
	 * Paused items stay in the list.
	 */
	private ArrayList<DownloadItem> listDownloading;

	public void pauseVideo(final DownloadItem item) {
		// The library finds the task by source URL; the item's state changes later, in
		// onDownloadPaused.
		DownloadManager.getInstance().pause(item.getSource());
	}

	public void cancelVideo(final DownloadItem item) {
		// Removal from listDownloading happens in the onDownloadCanceled callback, not here.
		DownloadManager.getInstance().cancel(item.getSource());
	}
	
	public void forceCancelVideo(final DownloadItem item) {
		// Updates the list, screen and notification count at once without calling the library, so
		// this method does not stop the transfer itself.
		removeVideoFromDownloading(item);
		notifyDatasetChangedItem(item, true);
		FacebookDownloaderApplication.getINSTANCE().getMainActivity()
		.setNotification(listDownloading.size());
	}

	public void cancelAll() {
		DownloadManager.getInstance().cancelAll();
	}

	public void downloadVideo(final DownloadItem item) {
		FacebookDownloaderApplication.getINSTANCE().savedActionCount();
		// Shared by the onProgress calls; for example, 5242880 bytes formats as 5.00 before the M
		// is appended.
		final DecimalFormat DF = new DecimalFormat("0.00");
		// The file is named after the video id, so the same video always targets the same file;
		// the source URL also serves as the library's key for pause and cancel.
		DownloadRequest downloadRequest = new DownloadRequest.Builder()
				.setTitle(item.getVideo().getId() + ".mp4")
				.setUri(item.getSource())
				.setFolder(FacebookDownloaderApplication.getINSTANCE().getAppFolder()).build();
		DownloadManager.getInstance().download(downloadRequest, item.getSource(),
				new CallBack() {

					@Override
					public void onStarted() {
						// pre download -> save video thumbnail
						downloadVideoThumbnail(item);
						// prepare downloadItem: 1 = downloading
						item.setState(1);
						// add to list downloading
						addVideoToDownloading(item);

						// The count is read after the item is added, so it includes this download.
						FacebookDownloaderApplication.getINSTANCE()
								.getMainActivity()
								.setNotification(listDownloading.size());
					}

					@Override
					public void onConnecting() {

					}

					@Override
					public void onConnected(long total,
							boolean isRangeSupport) {
						LogUtils.logInfo("MDownloadmanager:" + item.getSource()
								+ ":" + isRangeSupport);

					}

					@Override
					public void onProgress(long finished, long total,
							int progress) {
						// show downloaded size
						String info = DF.format((float) finished
								/ (float) (1024 * 1024))
								+ "M"
								+ "/"
								+ DF.format((float) total
										/ (float) (1024 * 1024)) + "M";
						item.setProgressInfo(info);
						// Stored as a float percentage, so 3 MB of 12 MB gives 25.0; a total of 0
						// gives Infinity or NaN rather than an exception.
						item.setProgress((100f * finished) / total);
						LogUtils.logInfo("MDownloadmanager:" + progress + "%:"
								+ info);
						// Speed is in KB per second, computed from the change since the last
						// sample: 512 KB more after 250 ms gives 1000*512/250 = 2048.
						long time = System.currentTimeMillis()
								- item.getLastTime();
						long size = (finished / 1024) - item.getLastSize();
						// Callbacks in the same millisecond give time 0 and are skipped, which
						// avoids dividing by zero and also limits screen refreshes.
						if (time > 0) {
							long speed = (1000 * size / time);
							item.setSpeed(speed);
							// The baselines move only when a sample is taken, so the next speed is
							// measured from this point.
							item.setLastSize(finished / 1024);
							item.setLastTime(System.currentTimeMillis());
							// notify list current downloading
							notifyDatasetChangedItem(item, false);
						}

					}

					@Override
					public void onCompleted() {
						// The item is removed before the full reload so it no longer shows as
						// downloading, and the DB row is written before SavedVideoFragment reloads
						// so the video can appear there.
						LogUtils.logInfo("download comlete!");
						// delete from list downloading
						removeVideoFromDownloading(item);
						// notify completed
						notifyDatasetChangedItem(item, true);
						// save video info to db
						FacebookDownloaderApplication.getINSTANCE()
								.getDbHelper().saveVideo(item.getVideo());
						SavedVideoFragment.getInstance().notifiDatasetChanged();

						FacebookDownloaderApplication.getINSTANCE()
								.getMainActivity()
								.setNotification(listDownloading.size());

					}

					@Override
					public void onDownloadPaused() {
						// 2 = paused
						item.setState(2);
						// Paused items remain in listDownloading, so checkVideoDownloading still
						// reports them and addVideoToDownloading rejects them.
						notifyDatasetChangedItem(item, false);

					}

					@Override
					public void onDownloadCanceled() {
						// delete from list downloading
						removeVideoFromDownloading(item);
						// notify list current downloading
						notifyDatasetChangedItem(item, true);
						FacebookDownloaderApplication.getINSTANCE()
								.getMainActivity()
								.setNotification(listDownloading.size());

					}

					@Override
					public void onFailed(DownloadException e) {
						// 3 = failed
						item.setState(3);
						// delete from list downloading
						removeVideoFromDownloading(item);
						// The count is read after removal, so a failed download no longer counts.
						FacebookDownloaderApplication.getINSTANCE()
								.getMainActivity()
								.setNotification(listDownloading.size());

					}
				});

	}

	/**
	 * Two items whose URLs differ only in letter case count as the same download.
	 */
	public boolean checkVideoDownloading(DownloadItem item) {
		for (DownloadItem downloadItem : listDownloading) {
			if (downloadItem.getSource().equalsIgnoreCase(item.getSource())) {
				return true;
			}
		}
		return false;
	}

	public boolean addVideoToDownloading(DownloadItem item) {
		// Items are rejected when their source is already present, so a second onStarted for the
		// same URL does not add a second entry.
		if (!checkVideoDownloading(item)) {
			listDownloading.add(item);
			return true;
		}
		return false;
	}

	public boolean removeVideoFromDownloading(DownloadItem item) {
		if (checkVideoDownloading(item)) {
			int position = getPositionDownloadItemInQueue(item);
			if (position != -1) {
				listDownloading.remove(item);
				return true;
			}

		}
		return false;
	}

	/**
	 * get position of download item in download queue
	 */
	private int getPositionDownloadItemInQueue(DownloadItem item) {
		// Returns the index of the first source match ignoring case, or -1 when there is none.
		for (int i = 0; i < listDownloading.size(); i++) {
			if (listDownloading.get(i).getSource()
					.equalsIgnoreCase(item.getSource())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Fetches the author's picture into the thumbnail folder as the author id plus .jpg. Every
	 * callback is empty, so the result is not observed.
	 */
	private void downloadVideoAuthor(final DownloadItem item) {

		LogUtils.logInfo("Downloading "
				+ StringUtils.cutText(15, item.getVideo().getDescription())
				+ "\nBy " + item.getVideo().getAuthorName() + "\nUrl="
				+ item.getVideo().getAuthorPicture());
		DownloadRequest downloadRequest = new DownloadRequest.Builder()
				.setTitle(item.getVideo().getAuthorId() + ".jpg")
				.setUri(item.getVideo().getAuthorPicture())
				.setFolder(FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder()).build();
		DownloadManager.getInstance().download(downloadRequest,
				item.getVideo().getPicture(), new CallBack() {

					@Override
					public void onStarted() {

					}

					@Override
					public void onConnecting() {

					}

					@Override
					public void onConnected(long total,
							boolean isRangeSupport) {
					}

					@Override
					public void onProgress(long finished, long total,
							int progress) {
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onDownloadPaused() {

					}

					@Override
					public void onDownloadCanceled() {
					}

					@Override
					public void onFailed(DownloadException e) {
					}
				});

	}

	/**
	 * Called from onStarted. It saves the video picture as the video id plus .jpg in the thumbnail
	 * folder. Its callbacks are empty, so a failed thumbnail does not affect the video download.
	 */
	private void downloadVideoThumbnail(DownloadItem item) {
		DownloadRequest downloadRequest = new DownloadRequest.Builder()
				.setTitle(item.getVideo().getId() + ".jpg")
				.setUri(item.getVideo().getPicture())
				.setFolder(FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder()).build();
		DownloadManager.getInstance().download(downloadRequest,
				item.getVideo().getPicture(), new CallBack() {

					@Override
					public void onStarted() {

					}

					@Override
					public void onConnecting() {

					}

					@Override
					public void onConnected(long total,
							boolean isRangeSupport) {
					}

					@Override
					public void onProgress(long finished, long total,
							int progress) {

					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onDownloadPaused() {

					}

					@Override
					public void onDownloadCanceled() {
					}

					@Override
					public void onFailed(DownloadException e) {
					}
				});

	}

	/**
	 * Returns the list itself, so callers that modify it change what the manager tracks.
	 */
	public ArrayList<DownloadItem> getListDownloading() {
		return listDownloading;
	}

	public void setListDownloading(ArrayList<DownloadItem> listDownloading) {
		this.listDownloading = listDownloading;
	}

	/**
	 * Refreshes only while the main activity shows the downloading section. A finished item
	 * shrinks the list, so the whole list reloads; otherwise only that item is refreshed.
	 */
	private void notifyDatasetChangedItem(DownloadItem item, boolean isFinished) {
		if (FacebookDownloaderApplication.getINSTANCE().getMainActivity()
				.getPosition() == MainActivity.POSITION_DOWNLOADING) {
			// While another section is showing, nothing is refreshed, but the item's fields are
			// still updated for when the screen is next drawn.
			if (!isFinished) {
				DownloadingFragment.getInstance().notifiDatasetChanged(item);
			} else {
				DownloadingFragment.getInstance().notifiDatasetChanged();
			}
		}
	}

	/**
	 * The first call creates the instance and attaches an empty list; later calls return that same
	 * object.
	 */
	public static MDownloadManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MDownloadManager();
			INSTANCE.setListDownloading(new ArrayList<DownloadItem>());
		}
		return INSTANCE;
	}

}
