/*
 * Feeds the balance fragment's menu list. Each row shows the label at that position in the
 * fragment's items list and an icon chosen by position. Rows are reused through a holder kept in
 * the view tag, and the icon and text sizes come from values the fragment got from its host.
 */
package com.belsario.onecard.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.onecard.R;

class BalanceAdapter extends BaseAdapter {
    final OneCardBalanceFragment fragment;

    BalanceAdapter(OneCardBalanceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Casts the stored element to String; the fragment only puts strings into items in onCreate.
     */
    public String getItemTitle(int position) {
        return (String) fragment.items.get(position);
    }

    public int getCount() {
        return fragment.items.size();
    }

    public Object getItem(int position) {
        return getItemTitle(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        BalanceViewHolder holder;
        // A null view means no recycled row, so the row is inflated and its two children are
        // looked up once and kept in the tag; later calls skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(fragment.context).inflate(
                    R.layout.n_item_ocbalance, null);
            holder = new BalanceViewHolder(this);
            holder.icon = (ImageView) view
                    .findViewById(R.id.n_ocb_iv);
            holder.title = (TextView) view
                    .findViewById(R.id.n_ocb_tv);
            view.setTag(holder);
        } else {
            holder = (BalanceViewHolder) view.getTag();
        }
        holder.title.setText((CharSequence) fragment.items.get(position));
        ViewGroup.LayoutParams layoutParams = holder.icon
                .getLayoutParams();
        // The host passes its screen height as iconSize, so a height of 1280 pixels gives
        // (int)(1280 * 0.1) = 128, a 128-pixel square icon.
        int iconSide = (int) (fragment.iconSize * 0.1);
        layoutParams.height = iconSide;
        layoutParams.width = iconSide;
        holder.icon.setLayoutParams(layoutParams);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        if (fragment.screenWidth < 200)
            holder.title.setTextSize(28f);
        // Only positions 0 to 3 get an image, matching the four labels in the fragment's items
        // list.
        if (position == 0)
            holder.icon.setImageResource(R.drawable.cz);
        else if (position == 1)
            holder.icon.setImageResource(R.drawable.xfmx);
        else if (position == 2)
            holder.icon.setImageResource(R.drawable.czmx);
        else if (position == 3)
            holder.icon.setImageResource(R.drawable.kpgs);
        return view;
    }
}
