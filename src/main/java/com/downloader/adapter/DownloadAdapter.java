/*
 * Shows download items as list rows with a description, speed, progress text, a progress bar and
 * two buttons. getView reuses a row and its ViewHolder through the view tag and sets the action
 * icon from the item's state. Both buttons are routed to the downloader of the hosting
 * BaseActivity. The adapter reads the list it was given directly, so changes to that list appear
 * once the adapter is notified of them.
 */
package com.downloader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.downloader.downloadmanager.DownloadItem;
import com.downloader.facebookvideo.BaseActivity;
import com.downloader.facebookvideo.R;

import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter {
    BaseActivity context;
    ArrayList<DownloadItem> listItem;
    LayoutInflater inflater;

    public DownloadAdapter(BaseActivity context, ArrayList<DownloadItem> listItem) {
        this.context = context;
        this.listItem = listItem;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public DownloadItem getItem(int i) {
        // Returns null for an index at or past the end instead of throwing.
        return i < listItem.size() ? listItem.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when items move in the list.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final DownloadItem item = getItem(i);

        final ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; its ViewHolder is kept in
        // the tag so later calls skip the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_download, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // state 1: downloading, state 2: paused
        if (item.getState() == 1) {
            holder.btAction.setImageResource(R.drawable.ic_pause_download);
        } else if (item.getState() == 2) {
            holder.btAction.setImageResource(R.drawable.ic_continue_download);
        }

        // One listener serves both buttons and tells them apart by view id. It is rebuilt on every
        // call because it captures this position's item; without that, a recycled row would act on
        // the item it showed before.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_action:
                        // While downloading (state 1) the action button pauses the item, and while
                        // paused (state 2) it resumes it through downloadVideo; any other state
                        // does nothing.
                        if (item.getState() == 1) {
                            context.getDownloader().pauseVideo(item);
                        } else if (item.getState() == 2) {
                            context.getDownloader().downloadVideo(item);
                        }
                        break;
                    case R.id.bt_cancel:
                        // Cancel uses cancelVideo for a running item and forceCancelVideo for a
                        // paused one.
                        if (item.getState() == 1) {
                            context.getDownloader().cancelVideo(item);
                        } else if (item.getState() == 2) {
                            context.getDownloader().forceCancelVideo(item);
                        }
                        break;
                }
            }
        };
        holder.btAction.setOnClickListener(onClickListener);
        holder.btCancel.setOnClickListener(onClickListener);

        holder.tvDescription.setText(item.getVideo().getDescription());
        holder.tvProgress.setText(item.getProgressInfo());
        // Speed text is only written when the speed is positive; otherwise a recycled row's text
        // is cleared.
        if(item.getSpeed() >0)
            holder.tvSpeed.setText(Long.toString(item.getSpeed())+" kbps");
        else
            holder.tvSpeed.setText("");
        // Progress is narrowed to int for the progress bar.
        holder.pbProgress.setProgress((int) item.getProgress());
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_description)
        TextView tvDescription;
        @Bind(R.id.tv_speed)
        TextView tvSpeed;
        @Bind(R.id.tv_progress)
        TextView tvProgress;
        @Bind(R.id.bt_action)
        ImageView btAction;
        @Bind(R.id.bt_cancel)
        ImageView btCancel;
        @Bind(R.id.pb_progress)
        ProgressBar pbProgress;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
