package com.belsario.onecard.view;

/**
 * Always loads page 1. The query button posts it after clearing the records.
 */
class RefreshTask implements Runnable
{
    final OneCardDetailFragment fragment;

    RefreshTask(OneCardDetailFragment onecarddetailfragment)
    {
        fragment = onecarddetailfragment;
    }

    public void run()
    {
        fragment.loadPage(1);
    }
}
