/*
 * Shows the name of each User in the given list as an item_sugguest row of a list view. The
 * adapter keeps the list reference it was handed, not a copy, so any change to that list or a list
 * swapped in by setListFriend is only drawn after the caller notifies the adapter.
 */
package com.downloader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.downloader.facebookvideo.BaseActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.User;

import java.util.ArrayList;

/**
 * List adapter that shows each friend's name. Row views are reused through a ViewHolder stored in
 * the view's tag.
 */
public class SugguestFriendAdapter extends BaseAdapter {
    BaseActivity context;
    LayoutInflater inflater;
    ArrayList<User> listFriend;

    public SugguestFriendAdapter(BaseActivity context, ArrayList<User> listFriend) {
        this.context = context;
        this.listFriend = listFriend;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return listFriend.size();
    }

    @Override
    public User getItem(int position) {
        return listFriend.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not follow a friend when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User friend = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            // The parent is passed so the row's layout params are read, but attachToRoot is false
            // because the list view adds the row itself.
            convertView = inflater.inflate(R.layout.item_sugguest, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvFriendName.setText(friend.getName());

        return convertView;
    }


    public ArrayList<User> getListFriend() {
        return listFriend;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards or the list keeps drawing the
     * old rows and count.
     */
    public void setListFriend(ArrayList<User> listFriend) {
        this.listFriend = listFriend;
    }


    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvFriendName;

        public ViewHolder(View itemView) {
            // Runs the generated ViewBinder, so tvFriendName is set before getView writes the name
            // into it.
            ButterKnife.bind(this, itemView);
        }
    }
}
