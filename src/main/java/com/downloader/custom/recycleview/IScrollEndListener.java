/*
 * Callback with one no-argument method that signals scrolling reached the end.
 */
package com.downloader.custom.recycleview;

public interface IScrollEndListener {
	public void onScrollEnd();
}
