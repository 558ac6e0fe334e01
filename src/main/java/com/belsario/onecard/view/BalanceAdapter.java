package com.belsario.onecard.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.onecard.R;

/**
 * Reads the fragment's items, context, iconSize and screenWidth fields directly.
 */
class BalanceAdapter extends BaseAdapter {
    final OneCardBalanceFragment fragment;

    BalanceAdapter(OneCardBalanceFragment onecardbalancefragment) {
        fragment = onecardbalancefragment;
    }

    public String getItemTitle(int i) {
        return (String) fragment.items.get(i);
    }

    public int getCount() {
        return fragment.items.size();
    }

    public Object getItem(int i) {
        return getItemTitle(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        BalanceViewHolder balanceviewholder;
        // A row is inflated once. Afterwards it is reused, with its holder kept in the view tag.
        if (view == null) {
            view = LayoutInflater.from(fragment.context).inflate(
                    R.layout.n_item_ocbalance, null);
            balanceviewholder = new BalanceViewHolder(this);
            balanceviewholder.icon = (ImageView) view
                    .findViewById(R.id.n_ocb_iv);
            balanceviewholder.title = (TextView) view
                    .findViewById(R.id.n_ocb_tv);
            view.setTag(balanceviewholder);
        } else {
            balanceviewholder = (BalanceViewHolder) view.getTag();
        }
        balanceviewholder.title.setText((CharSequence) fragment.items.get(i));
        android.view.ViewGroup.LayoutParams layoutparams = balanceviewholder.icon
                .getLayoutParams();
        // The icon side is a tenth of iconSize, i.e. the screen height. For example, 1920 gives
        // 192 px.
        int j = (int) ((double) fragment.iconSize * 0.10000000000000001D);
        layoutparams.height = j;
        layoutparams.width = j;
        balanceviewholder.icon.setLayoutParams(layoutparams);
        balanceviewholder.icon.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        // Uses the same under-200-px width threshold as the activity.
        if (fragment.screenWidth < 200)
            balanceviewholder.title.setTextSize(28f);
        // Icons follow the fixed order of items in OneCardBalanceFragment.
        if (i == 0)
            balanceviewholder.icon.setImageResource(R.drawable.cz);
        else if (i == 1)
            balanceviewholder.icon.setImageResource(R.drawable.xfmx);
        else if (i == 2)
            balanceviewholder.icon.setImageResource(R.drawable.czmx);
        else if (i == 3)
            balanceviewholder.icon.setImageResource(R.drawable.kpgs);
        return view;
    }
}
