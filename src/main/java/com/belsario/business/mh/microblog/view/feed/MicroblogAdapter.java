/*
 * Shows microblog posts in the header-capable list. It inflates one item layout per row and fills
 * the author name, time, place, HTML content and an optional picture from each MicroblogItem.
 * Pictures are loaded with Glide using this adapter's context. Rows whose image URL is empty hide
 * the picture view.
 */
package com.belsario.business.mh.microblog.view.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.microblog.model.MicroblogItem;

public class MicroblogAdapter extends HeaderListAdapter {
    private Context context;

    public MicroblogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the view to RecyclerView, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_microbolg, parent, false);
        return new MicroblogViewHolder(this, view);
    }

    public void bindMicroblog(RecyclerView.ViewHolder holder, int dataPosition, MicroblogItem mItem) {
        if(holder instanceof MicroblogViewHolder) {
            ((MicroblogViewHolder) holder).nameView.setText(mItem.author.name);
            ((MicroblogViewHolder) holder).timeView.setText(mItem.time);
            ((MicroblogViewHolder) holder).placeView.setText(mItem.place);
            ((MicroblogViewHolder) holder).contentView.setAutoLinkMask(Linkify.ALL);
            ((MicroblogViewHolder) holder).contentView.setText(Html.fromHtml(mItem.content));
            // Visibility is set in both branches because holders are recycled. A row without a
            // picture would otherwise keep the previous row's visible image. A null imageUrl is
            // not equal to "" and so takes the loading branch.
            if(!"".equals(mItem.imageUrl)) {
                ((MicroblogViewHolder) holder).contentImageView.setVisibility(View.VISIBLE);
                // centerCrop fills the view, and the placeholder shows until the load finishes and
                // cross-fades to the picture.
                Glide.with(context)
                        .load(mItem.imageUrl).centerCrop()
                        .placeholder(R.drawable.loading_pic).crossFade()
                        .into(((MicroblogViewHolder) holder).contentImageView);
            } else {
                ((MicroblogViewHolder) holder).contentImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int dataPosition, Object mItem) {
        // Every data item must be a MicroblogItem; any other type fails this cast with
        // ClassCastException.
        bindMicroblog(holder, dataPosition, (MicroblogItem) mItem);
    }
}
