/*
 * Shows liked pages in a RecyclerView, where each row gets the page avatar through the activity's
 * shared image loader and display options, plus the page name and a like count. Tapping a row
 * reports its position to the OnPageClickListener given to the constructor.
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
import com.downloader.models.Page;

import java.util.ArrayList;

public class LikedPageAdapter extends RecyclerView.Adapter<LikedPageAdapter.ViewHolder> {
    BaseActivity context;
    ArrayList<Page> listPage;
    LayoutInflater inflater;
    OnPageClickListener listener;

    public interface OnPageClickListener {
        public void onPageClick(int position);
    }

    public LikedPageAdapter(BaseActivity context, ArrayList<Page> listPage, OnPageClickListener listener) {
        this.context = context;
        this.listPage = listPage;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // row itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Page page = getItem(position);

        context.getImageLoader().displayImage(page.getPageProfilePicture(), holder.ivPageAvatar, context.getDisplayImageOptions());
        holder.tvPageTitle.setText(page.getName());
        // A fan count of 120 shows as "120 like".
        holder.tvPageLikeCount.setText(page.getFan_count() + " like");
        // The listener is replaced on every bind, so it reports the position this holder was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPageClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listPage.size();
    }

    public Page getItem(int postion) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return listPage.get(postion);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that the superclass keeps in its own itemView field.
         */
        View itemView;
        @Bind(R.id.iv_page_avatar)
        ImageView ivPageAvatar;
        @Bind(R.id.tv_page_title)
        TextView tvPageTitle;
        @Bind(R.id.tv_page_like_count)
        TextView tvPageLikeCount;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
