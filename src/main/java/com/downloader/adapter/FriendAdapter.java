/*
 * Shows friends in a RecyclerView. onCreateViewHolder inflates item_friend and the ViewHolder
 * binds its two views; onBindViewHolder then loads the avatar through the activity's image loader
 * and sets the name. The adapter stores the caller's list by reference, so edits to that list show
 * only after the caller notifies the adapter.
 */
package com.downloader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.downloader.facebookvideo.BaseActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.User;

import java.util.ArrayList;

/**
 * RecyclerView adapter for friends. A row click reports the adapter position to the listener.
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {
    BaseActivity context;
    /**
     * getItemCount and getItem read this list directly, so it must not be null.
     */
    ArrayList<User> listFriend;
    OnFriendClickListener listener;

    public interface OnFriendClickListener {
        public void onFriendClick(int position);
    }

    public FriendAdapter(BaseActivity context, ArrayList<User> listFriend, OnFriendClickListener listener) {
        this.context = context;
        this.listFriend = listFriend;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        User friend = getItem(position);
        // Both the loader and its display options come from the BaseActivity, which is why the
        // constructor takes that type rather than a plain Context.
        context.getImageLoader().displayImage(friend.avatarLink(), holder.ivFriendAvatar, context.getDisplayImageOptions());
        holder.tvFriendName.setText(friend.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound, not one read at click
                // time.
                listener.onFriendClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFriend.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public User getItem(int position) {
        return listFriend.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_friend_avatar)
        ImageView ivFriendAvatar;
        @Bind(R.id.tv_friend_name)
        TextView tvFriendName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
