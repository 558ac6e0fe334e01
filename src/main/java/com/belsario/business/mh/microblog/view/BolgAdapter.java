/*
 * List adapter for the account-list screen. Each BolgItem is shown as a row with a trimmed name,
 * its description or a placeholder, and a rounded avatar loaded with Glide. The adapter holds the
 * same list object as BolgListActivity, so the activity updates rows by changing that list and
 * calling notifyDataSetChanged. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.belsario.business.mh.microblog.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.microblog.model.BolgItem;
import com.belsario.business.mh.microblog.view.feed.RoundedCornersTransformation;

import java.util.ArrayList;

class BolgAdapter extends BaseAdapter {

    final BolgListActivity activity;

    private ArrayList items;

    public BolgAdapter(BolgListActivity activity, ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    public BolgItem getItemAt(int position) {
        return (BolgItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BolgItem item = (BolgItem) items.get(position);

        // Only a fresh row is inflated and searched; a recycled row reuses the holder from its tag
        // and skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_bolglist, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_bolglist);
            holder.descView = (TextView) convertView.findViewById(R.id.item_tvdes);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.item_ivi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(item.getName().trim());
        // Only an exactly empty description shows the placeholder "暂无简介" (no introduction yet);
        // whitespace is shown as is.
        holder.descView.setText("".equals(item.getDescription()) ? "暂无简介" : item.getDescription());

        Glide.with(activity).load(item.getAvatarUrl())
                .transform(new RoundedCornersTransformation(activity, 45))
                .into(holder.avatarView);

        return convertView;
    }
}
