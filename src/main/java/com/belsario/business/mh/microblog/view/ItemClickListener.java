/*
 * Opens the timeline screen for a tapped account, passing its user id and background URL as the
 * extras MicroBolgActivity reads.
 */
package com.belsario.business.mh.microblog.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.business.mh.microblog.model.BolgItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final BolgListActivity activity;

    ItemClickListener(BolgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MicroBolgActivity.class);
        // The position indexes bolgList directly, which matches the adapter's rows because both
        // use the same list.
        intent.putExtra("userid", ((BolgItem) activity.bolgList.get(position)).getUserId());
        intent.putExtra("bac_url", ((BolgItem) activity.bolgList.get(position)).getBackgroundUrl());
        activity.startActivity(intent);
    }
}
