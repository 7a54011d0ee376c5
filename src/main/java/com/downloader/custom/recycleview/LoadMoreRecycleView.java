package com.downloader.custom.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that tells a listener when scrolling comes to rest showing its last item, so callers
 * can load the next page. It needs a LinearLayoutManager.
 */
public class LoadMoreRecycleView extends RecyclerView {

	IScrollEndListener scrollEndListener;

	public LoadMoreRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == SCROLL_STATE_IDLE && scrollEndListener != null && getAdapter() != null) {
					int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
					if (lastVisible >= getAdapter().getItemCount() - 1) {
						scrollEndListener.onScrollEnd();
					}
				}
			}
		});
	}

	public void setScrollEndListener(IScrollEndListener iScrollEndListener) {
		this.scrollEndListener = iScrollEndListener;
	}
}
