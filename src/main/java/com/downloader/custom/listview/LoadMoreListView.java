/*
 * A ListView that notifies a registered listener when scrolling comes to rest with the last row
 * visible, so more rows can be loaded. Each constructor installs the same internal scroll
 * listener. The end listener can be set at any time and is checked for null on every idle event.
 */
package com.downloader.custom.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView {

	IScrollEndListener scrollEndListener;
	AbsListView.OnScrollListener scrollListener;

	public LoadMoreListView(Context context) {
		super(context);
		initScrollListener();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollListener();
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrollListener();
	}

	public void setScrollEndListener(IScrollEndListener iScrollEndListener) {
		this.scrollEndListener = iScrollEndListener;
	}

	private void initScrollListener() {
		scrollListener = new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With threshold 1 and 20 rows, the check is last visible position >= 19, so the
				// callback fires only once the final row is on screen.
				final int threshold = 1;
				int count = getCount();

				if (scrollState == SCROLL_STATE_IDLE) {
					if (getLastVisiblePosition() >= count
							- threshold && scrollEndListener != null) {
						scrollEndListener.onScrollEnd();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};
		// This is the list's own scroll listener, so a later setOnScrollListener call from outside
		// replaces it and end detection stops.
		setOnScrollListener(scrollListener);

	}
}
