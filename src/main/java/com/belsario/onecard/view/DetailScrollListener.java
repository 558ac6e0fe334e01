package com.belsario.onecard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class DetailScrollListener extends RecyclerView.OnScrollListener
{
    final OneCardDetailFragment fragment;

    DetailScrollListener(OneCardDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int lastVisible = fragment.layoutManager.findLastVisibleItemPosition();
        int itemCount = fragment.layoutManager.getItemCount();
        // The last visible position must be within the final two items; for example, 20 items
        // needs position 18 or more. The last scroll must also have been downward, and page must
        // not pass pageCount.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible > itemCount - 3 && fragment.canLoadMore && fragment.page <= Integer.parseInt(fragment.pageCount))
        {
            // Post-increment: the current page is loaded and page moves on to the next one.
            fragment.loadPage(fragment.page++);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward scroll (positive dy) allows the next idle state to load more.
        if (dy > 0)
            fragment.canLoadMore = true;
        else
            fragment.canLoadMore = false;
    }
}
