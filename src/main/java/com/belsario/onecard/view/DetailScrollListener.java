package com.belsario.onecard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class DetailScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener
{
    final OneCardDetailFragment fragment;

    DetailScrollListener(OneCardDetailFragment onecarddetailfragment)
    {
        fragment = onecarddetailfragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        fragment.layoutManager = (LinearLayoutManager)recyclerview.getLayoutManager();
        int j = fragment.layoutManager.findLastVisibleItemPosition();
        int k = fragment.layoutManager.getItemCount();
        // State 0 is idle. The last visible position must be within the final two items; for
        // example, 20 items needs position 18 or more. The last scroll must also have been
        // downward, and page must not pass pageCount.
        if (i == 0 && j > k - 3 && fragment.canLoadMore && fragment.page <= Integer.valueOf(fragment.pageCount).intValue())
        {
            OneCardDetailFragment onecarddetailfragment = fragment;
            OneCardDetailFragment onecarddetailfragment1 = fragment;
            // Post-increment: the current page is loaded and page moves on to the next one.
            int l = onecarddetailfragment1.page;
            onecarddetailfragment1.page = l + 1;
            onecarddetailfragment.loadPage(l);
        }
    }

    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        // Only a downward scroll (positive dy) allows the next idle state to load more.
        if (j > 0)
            fragment.canLoadMore = true;
        else
            fragment.canLoadMore = false;
    }
}
