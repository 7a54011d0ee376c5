/*
 * Holds the live status of one queued video: its state, progress, progress text and speed. The
 * time and size of the last reading are kept so that the next reading can turn the difference into
 * a speed. getSource reads through the Video, so the video must not be null.
 */
package com.downloader.downloadmanager;

import com.downloader.models.Video;

/**
 * One video in the download queue. state: 1 downloading, 2 paused, 3 failed. lastTime and
 * lastSize (KB) are the baseline of the speed shown.
 */
public class DownloadItem {
	private Video video;
	/**
	 * Starts at 0, which is none of the three states in the class comment, until setState runs.
	 */
	private int state;
	private float progress;
	private String progressInfo;
	private long speed;
	/**
	 * Set at construction, so the first speed reading is measured from when the item was made,
	 * with lastSize 0.
	 */
	private long lastTime = System.currentTimeMillis();
	private long lastSize;

	public DownloadItem(Video video) {
		this.video = video;
	}

	public Video getVideo() {
		return video;
	}

	public String getSource() {
		return video.getSource();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public String getProgressInfo() {
		return progressInfo;
	}

	public void setProgressInfo(String progressInfo) {
		this.progressInfo = progressInfo;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public long getLastSize() {
		return lastSize;
	}

	public void setLastSize(long lastSize) {
		this.lastSize = lastSize;
	}
}
