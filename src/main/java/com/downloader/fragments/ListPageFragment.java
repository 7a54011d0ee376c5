/*
 * Lists the pages the user liked from the Graph API in cursor-paged batches, saving each page to
 * the local database, and opens a new PageVideoFragment when a page is tapped. createView sends
 * the first request, and the scroll-end listener asks for more while loadMore is set and nothing
 * is loading. processResponse appends the rows and stores the next cursor. onResume shows the
 * search layout and onPause hides it again.
 */
package com.downloader.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.adapter.LikedPageAdapter;
import com.downloader.custom.recycleview.IScrollEndListener;
import com.downloader.custom.recycleview.LoadMoreRecycleView;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.Page;
import com.downloader.utils.Constant;
import com.downloader.utils.LogUtils;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPageFragment extends BaseFragment {
    /**
     * Created lazily and never cleared, so listPage and the cursor keep their values across
     * visits.
     */
    private static ListPageFragment INSTANCE;
    @Bind(R.id.lv_liked_page)
    LoadMoreRecycleView lvLikedPage;
    @Bind(R.id.iv_no)
    ImageView ivNo;
    LikedPageAdapter adapter;
    ArrayList<Page> listPage = new ArrayList<>();
    /**
     * Empty until a response supplies a cursor; only after that is the after parameter sent.
     */
    String afterCode = "";
    boolean loadMore = false;
    /**
     * Set while a request is out; the scroll listener checks it so that the same cursor is not
     * fetched twice.
     */
    private boolean isLoading = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_page;
    }

    @Override
    protected void createView(View view) {
        getListPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvLikedPage.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter wraps listPage itself, so a recreated view shows every page fetched so far.
        adapter = new LikedPageAdapter(mActivity, listPage, listener);
        lvLikedPage.setScrollEndListener(scrollEndListener);
        lvLikedPage.setAdapter(adapter);
    }

    /**
     * Each tap builds a fresh PageVideoFragment for that page instead of reusing one, then closes
     * any open popups.
     */
    LikedPageAdapter.OnPageClickListener listener = new LikedPageAdapter.OnPageClickListener() {
        @Override
        public void onPageClick(int position) {
            ((MainActivity) mActivity).nextFragment(R.id.main_content, new PageVideoFragment(adapter.getItem(position)));
            ((MainActivity) mActivity).dismissPopups();
            LogUtils.logInfo("pageid=" + adapter.getItem(position).getId());
        }
    };
    IScrollEndListener scrollEndListener = new IScrollEndListener() {
        @Override
        public void onScrollEnd() {
            if (loadMore && !isLoading) {
                getListPage();
            }
        }
    };

    private void getListPage() {
        // When offline, nothing is sent and isLoading stays false.
        if (mActivity.checkConnection()) {

            isLoading = true;
            showProgressBar();
            GraphRequest.Callback callback = new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (response.getJSONObject() != null) {
                        LogUtils.logInfo("liked page:" + response.getJSONObject().toString());
                    }
                    // Unlike the friend list, this hides the progress bar only after the rows are
                    // processed.
                    isLoading = false;
                    processResponse(response);
                    hideProgressBar();
                }
            };
            Bundle bundle = new Bundle();
            // The batch size is fixed; the after cursor is added only once an earlier page has
            // returned one, so the first call starts at the beginning.
            bundle.putInt("limit", Constant.Value.DEFAULT_PAGE_PER_LOAD);
            bundle.putString("fields", "id, name, fan_count");
            if (!afterCode.isEmpty()) {
                bundle.putString("after", afterCode);
            }
            facebookUtils.getListLikedPage(bundle, callback);
        }
    }

    private void processResponse(GraphResponse response) {
        JSONObject responseData = response.getJSONObject();
        // a failed request carries no JSON body
        if (responseData != null) {
            try {
                // Without a "data" key this throws, the response is only logged and paging stops.
                JSONArray arrayData = responseData.getJSONArray("data");
                int n = arrayData.length();
                for (int i = 0; i < n; i++) {
                    Page page = gson.fromJson(arrayData.getJSONObject(i).toString(), Page.class);
                    listPage.add(page);
                    mActivity.getDbHelper().savePage(page);
                }
                adapter.notifyDataSetChanged();
                // Counts all rows, so the empty image shows only when nothing has been fetched at
                // all.
                if (adapter.getItemCount() == 0) {
                    ivNo.setVisibility(View.VISIBLE);
                } else {
                    ivNo.setVisibility(View.GONE);
                }
                afterCode = responseData.getJSONObject("paging").getJSONObject("cursors").getString("after");
                // With a batch size of 25, a reply of 25 pages and a non-empty cursor keeps paging
                // on; 7 pages, or an empty cursor, stop it.
                loadMore = arrayData.length() == Constant.Value.DEFAULT_PAGE_PER_LOAD && !afterCode.isEmpty();
            } catch (JSONException e) {
                loadMore = false;
                e.printStackTrace();
            }
        }

        // Counted for every completed request, including ones with no body.
        FacebookDownloaderApplication.getINSTANCE().savedActionCount();
    }

    public static ListPageFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ListPageFragment();
        }
        return INSTANCE;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mActivity).setAppBarExpand(true);
        ((MainActivity) mActivity).setAppTitle(R.string.txt_liked_page);
        ((MainActivity) mActivity).getLayoutSearch().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) mActivity).getLayoutSearch().setVisibility(View.GONE);
    }
}
