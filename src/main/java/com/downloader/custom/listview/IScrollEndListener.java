/*
 * Callback that LoadMoreListView invokes when scrolling stops at the end.
 */
package com.downloader.custom.listview;

public interface IScrollEndListener {
	public void onScrollEnd();
}
