/*
 * Looks up the views of one microblog row once, when the holder is built, so binding a recycled
 * row reads them from fields instead of searching the view tree again.
 */
package com.belsario.business.mh.microblog.view.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.newhomepage.view.custom.HPNoScrollGridView;

class MicroblogViewHolder extends HeaderViewHolder{
    /**
     * Fields are package-private so that MicroblogAdapter can set them directly while binding.
     */
    TextView nameView;
    TextView timeView;
    TextView placeView;
    TextView contentView;
    LinearLayout fromOtherLayout;
    TextView otherTextView;
    ImageView contentImageView;
    ImageView otherImageView;
    /**
     * A HPNoScrollGridView found by id in the row layout.
     */
    HPNoScrollGridView gridView;
    /**
     * Typed as MicroblogAdapter, this field hides the inherited HeaderListAdapter field of the
     * same name, which holds the same object.
     */
    final MicroblogAdapter adapter;

    public MicroblogViewHolder(MicroblogAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        // Each lookup assumes the inflated layout contains that id. If the id is missing,
        // findViewById returns null and the field stays null.
        nameView = (TextView) itemView.findViewById(R.id.item_microbolg_tvname);
        timeView = (TextView) itemView.findViewById(R.id.item_microblog_tvtime);
        placeView = (TextView) itemView.findViewById(R.id.item_microblog_tvplace);
        contentView = (TextView) itemView.findViewById(R.id.item_microblog_tvcontext);
        fromOtherLayout = (LinearLayout) itemView.findViewById(R.id.item_microblog_llfromother);
        otherTextView = (TextView) itemView.findViewById(R.id.item_microblog_othertv);
        contentImageView = (ImageView) itemView.findViewById(R.id.item_microblog_contextimage);
        otherImageView = (ImageView) itemView.findViewById(R.id.item_microblog_otheriv);
        gridView = (HPNoScrollGridView) itemView.findViewById(R.id.item_microblog_nsgv);
    }
}
