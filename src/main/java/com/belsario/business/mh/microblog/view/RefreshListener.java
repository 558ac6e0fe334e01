/*
 * Pull-to-refresh handler. It resets the activity to page 1 and sets refreshing so that
 * showTimeLine replaces instead of appending. It then requests the page and keeps the spinner
 * shown.
 */
package com.belsario.business.mh.microblog.view;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final MicroBolgActivity activity;

    RefreshListener(MicroBolgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.refreshing = true;
        activity.loadTimeLine(activity.userId, activity.pageIndex);
        activity.refreshLayout.setRefreshing(true);
    }

}
