/*
 * Builds the rows of a menu list, each with an icon, a title and an optional count badge, and
 * highlights one row. selectedPos picks that row and starts at 0. setSelectedPos only stores the
 * new index, so the highlight moves the next time rows are drawn, such as after
 * notifyDataSetChanged.
 */
package com.downloader.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.downloader.facebookvideo.BaseActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.MenuItem;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    BaseActivity context;
    ArrayList<MenuItem> listMenuItem;
    LayoutInflater inflater;
    int selectedPos = 0;

    public MenuAdapter(BaseActivity context, ArrayList<MenuItem> listMenuItem) {
        this.context = context;
        this.listMenuItem = listMenuItem;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return listMenuItem.size();
    }

    @Override
    public MenuItem getItem(int i) {
        return listMenuItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MenuItem menuItem = getItem(i);
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_menu, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        holder.ivMenu.setImageResource(menuItem.getResIdFocus());
        holder.tvMenu.setText(menuItem.getTitle());

        // The selected row gets the focus icon and a tinted background whose leading 80 byte is
        // the alpha, so the tint is about half transparent. Every other row gets the normal icon
        // and a transparent background, which also clears a highlight left on a recycled view.
        if(i==selectedPos){
            holder.ivMenu.setImageResource(menuItem.getResIdFocus());
            view.setBackgroundColor(Color.parseColor("#804840AE"));
        }else{
            holder.ivMenu.setImageResource(menuItem.getResId());
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // A count of 0 hides the badge and removes it from the layout; any other count shows it,
        // so 3 appears as "3".
        if (menuItem.getNumber() == 0) {
            holder.tvNumber.setVisibility(View.GONE);
        } else {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText(String.valueOf(menuItem.getNumber()));
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.iv_menu)
        ImageView ivMenu;
        @Bind(R.id.tv_menu)
        TextView tvMenu;
        @Bind(R.id.tv_number)
        TextView tvNumber;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
