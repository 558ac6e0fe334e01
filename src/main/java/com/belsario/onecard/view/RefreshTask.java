/*
 * Runnable posted by the detail fragment's query button; it loads the first page of records.
 */
package com.belsario.onecard.view;

class RefreshTask implements Runnable
{
    final OneCardDetailFragment fragment;

    RefreshTask(OneCardDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        fragment.loadPage(1);
    }
}
