/*
 * List adapter that shows each Page of a suggestion list as one row with its name. getView
 * inflates item_sugguest only when no recycled row is offered and keeps the bound ViewHolder in
 * the row's tag. Later calls reuse that holder, so view lookups happen once per row.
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
import com.downloader.models.Page;

import java.util.ArrayList;

public class SugguestPageAdapter extends BaseAdapter {
    BaseActivity context;
    LayoutInflater inflater;
    ArrayList<Page> listPage;

    public SugguestPageAdapter(BaseActivity context, ArrayList<Page> listPage) {
        this.context = context;
        this.listPage = listPage;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return listPage.size();
    }

    @Override
    public Page getItem(int position) {
        return listPage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Page page = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sugguest, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvPageName.setText(page.getName());

        return convertView;
    }


    public ArrayList<Page> getListPage() {
        return listPage;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setListPage(ArrayList<Page> listPage) {
        this.listPage = listPage;
    }


    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvPageName;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
